package com.obmemex.sdk86easy.activity.components;

import android.content.Context;

/**
 * Converts between dp and pixels with the screen's density, rounding to the nearest pixel.
 */
public class SizeUtils {
    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int px2dp(Context context, float px) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }

    /** The screen width in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
