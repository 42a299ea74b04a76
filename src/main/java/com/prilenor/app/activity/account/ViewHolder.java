/*
 * Holds the four child views of one call log row, so CallLogAdapter.getView can skip repeated
 * findViewById lookups.
 */
package com.prilenor.app.activity.account;

import android.widget.ImageView;
import android.widget.TextView;

public final class ViewHolder {
    public TextView addressText;
    public TextView dateText;
    public TextView nameText;
    public ImageView typeIcon;
}
