/*
 * Inflates activity_rnr_successful and keeps its root, navigation title, confirm button and back
 * button. inflate finds each child by id and throws NullPointerException with the resource name of
 * the first one missing. When all are found it builds the binding, whose getRoot returns the root
 * LinearLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilenor.app.R;

/**
 * View binding of activity_rnr_successful (the 86Easy real-name registration is done).
 */
public final class RnrSuccessfulBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView titleText;
    public final Button confirmButton;
    public final Button backButton;

    public RnrSuccessfulBinding(LinearLayout root, TextView titleText, Button confirmButton, Button backButton) {
        this.root = root;
        this.titleText = titleText;
        this.confirmButton = confirmButton;
        this.backButton = backButton;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static RnrSuccessfulBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the inflated tree belongs to no window until
        // the caller adds it.
        View view = inflater.inflate(R.layout.activity_rnr_successful, null, false);
        TextView titleText = ViewBindings.findChildViewById(view, R.id.txt_navigation_title);
        Button confirmButton = ViewBindings.findChildViewById(view, R.id.btn_rnr_confirm);
        Button backButton = ViewBindings.findChildViewById(view, R.id.btn_rnr_back);
        // Checked in the order title, confirm, back. For example, if both buttons are absent, only
        // R.id.btn_rnr_confirm is reported. A result of 0 means none is missing, since 0 is not a
        // valid resource id.
        int missing = titleText == null ? R.id.txt_navigation_title : confirmButton == null ? R.id.btn_rnr_confirm
                : backButton == null ? R.id.btn_rnr_back : 0;
        if (missing != 0) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missing)));
        }
        // The root view is cast to LinearLayout, so the layout's outer element must stay a
        // LinearLayout or this cast fails.
        return new RnrSuccessfulBinding((LinearLayout) view, titleText, confirmButton, backButton);
    }
}
