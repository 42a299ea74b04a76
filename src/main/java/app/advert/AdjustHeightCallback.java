package app.advert;

import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;

import logging.AppLogger;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

/**
 * Receives the page height measured by AdWebViewClient.onPageFinished for Fit ads and resizes the
 * AdDialogFragment's window and root view from it. extraPx and maxHeight are computed before the
 * script runs and are fixed at construction.
 */
public final class AdjustHeightCallback implements ValueCallback {
    public final int extraPx;
    public final int maxHeight;
    public final AdDialogFragment fragment;

    public AdjustHeightCallback(int extraPx, int maxHeight, AdDialogFragment fragment) {
        this.extraPx = extraPx;
        this.maxHeight = maxHeight;
        this.fragment = fragment;
    }

    @Override
    public final void onReceiveValue(Object value) {
        String trimmedValue;
        // The value is the script result that evaluateJavascript delivers, cast to String.
        String stringValue = (String) value;
        if (stringValue != null) {
            trimmedValue = StringsKt.trim((CharSequence) stringValue).toString();
        } else {
            trimmedValue = null;
        }
        if (trimmedValue != null) {
            // A null or non-numeric result leaves the dialog unchanged.
            Float cssHeight = StringsKt.toFloatOrNull(trimmedValue);
            if (cssHeight != null) {
                float height = cssHeight.floatValue();
                // CSS height is converted to device pixels, extraPx is added, and the sum is
                // clamped to 1 through maxHeight. For example, 800 at density 2.75 gives 2200 +
                // 264 = 2464, capped to 2293.
                int finalHeight = RangesKt.coerceIn(((int) (height * fragment.getResources().getDisplayMetrics().density)) + extraPx, 1, maxHeight);
                AppLogger appLogger = AppLogger.INSTANCE;
                AppLogger.info(fragment.logTag, "adjustDialogHeightForFit: cssHeight=" + height + ", extraPx=" + extraPx + ", finalHeight=" + finalHeight + ", maxHeight=" + maxHeight);

                Dialog dialog = fragment.getDialog();
                if (dialog != null) {
                    Window window = dialog.getWindow();
                    if (window != null) {
                        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

                        // Fit mode: width is 95% of the screen, height 95% of the content height
                        DisplayMetrics dm = fragment.getResources().getDisplayMetrics();
                        WindowManager.LayoutParams params = window.getAttributes();
                        // The window gets 95% of screen width and 95% of finalHeight; for example,
                        // 2293 * 0.95 gives 2178 px.
                        params.width = (int) (dm.widthPixels * 0.95f);
                        params.height = (int) (finalHeight * 0.95f);

                        window.setAttributes(params);
                    }
                }

                View rootView = fragment.getView();
                if (rootView != null) {
                    ViewGroup.LayoutParams params = rootView.getLayoutParams();
                    if (params != null) {
                        // The root view gets the full finalHeight rather than the 95% window
                        // value, and requestLayout applies it. A missing dialog, window, view or
                        // params skips that step.
                        params.height = finalHeight;
                        View view = fragment.getView();
                        if (view != null) {
                            view.requestLayout();
                        }
                    }
                }
            }
        }
    }
}
