/*
 * Toggles a TextView between two HTML texts held in its keyed tags, and shows or hides a
 * LinearLayout held in its plain tag.
 */
package com.prilenor.app.activity.account;

import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilenor.app.R;

public final class TextToggleListener implements View.OnClickListener
{
    @Override
    public void onClick(final View view) {
        if (view instanceof TextView) {
            final TextView textView = (TextView)view;
            // The tag under R.id.txt_value holds the current state as a resource id,
            // R.id.txt_label or R.id.btn_label; all three keyed tags must be set, or reading them
            // throws.
            final int state = Integer.parseInt(view.getTag(R.id.txt_value).toString());
            final String labelText = view.getTag(R.id.txt_label).toString();
            final String buttonText = view.getTag(R.id.btn_label).toString();
            // In the label state the text switches to the button text and the state to btn_label;
            // any other state switches back to the label text.
            if (state == R.id.txt_label) {
                textView.setTag(R.id.txt_value, (Object)R.id.btn_label);
                textView.setText(Html.fromHtml(buttonText));
            }
            else {
                textView.setTag(R.id.txt_value, (Object)R.id.txt_label);
                textView.setText(Html.fromHtml(labelText));
            }
            final Object tag = view.getTag();
            // The layout flips between visibility 8 and 0 only when it has children; a view
            // without a plain tag only changes its text.
            if (tag != null) {
                final LinearLayout linearLayout = (LinearLayout)tag;
                if (linearLayout.getChildCount() > 0) {
                    if (linearLayout.getVisibility() == 8) {
                        linearLayout.setVisibility(0);
                    }
                    else {
                        linearLayout.setVisibility(8);
                    }
                }
            }
        }
    }
}
