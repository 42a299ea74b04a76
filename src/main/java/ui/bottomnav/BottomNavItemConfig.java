/*
 * Supplies the margin dimension and the item layout resource that c_2 uses for each bottom
 * navigation item.
 */
package ui.bottomnav;

import android.content.Context;

import com.prilenor.app.R;

import w7.c_2;

public final class BottomNavItemConfig extends c_2 {

    public BottomNavItemConfig(Context context) {
        super(context);
    }

    @Override
    public int getItemDefaultMarginResId() {
        return R.dimen.design_bottom_navigation_margin;
    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.design_bottom_navigation_item;
    }
}
