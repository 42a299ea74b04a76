package app.callbacks2;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import com.prilenor.app.R;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import logging.AppLogger;
import constants.ActionCodes;
import ui.view.WindowInsetsCompat2;

/**
 * Reads the top system inset the first time insets are dispatched to the view and hands it to the
 * callback.
 */
public final class StatusBarInsetsListener implements View.OnApplyWindowInsetsListener {
    public final View view;
    public final Function1 callback;

    public StatusBarInsetsListener(View view, Function1 callback) {
        this.view = view;
        this.callback = callback;
    }

    // Records the status bar height once, reports it to the callback and then detaches itself.
    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        Intrinsics.checkNotNullParameter(view, "<unused var>");
        Intrinsics.checkNotNullParameter(insets, "insets");
        int statusSize;
        if (Build.VERSION.SDK_INT >= 30) {
            statusSize = WindowInsetsCompat2.getSystemInsets(insets).top;
        } else {
            statusSize = insets.getSystemWindowInsetTop();
        }
        AppLogger appLogger = AppLogger.INSTANCE;
        Context context = this.view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        int actionBarSize = context.getResources().getDimensionPixelSize(R.dimen.action_bar_size);
        int statusBarHeight = ToolbarHelper.statusBarHeight;
        AppLogger.info(ActionCodes.builder("waitingStatusBar: ", statusSize, "+", actionBarSize, ", mStatusBarSize:")
                .append(statusBarHeight).toString());
        // Only the first positive reading is cached. A zero inset never fills the shared value,
        // and a cached value is never replaced.
        if (ToolbarHelper.statusBarHeight == 0 && statusSize > 0) {
            ToolbarHelper.statusBarHeight = statusSize;
            AppLogger.info("waitingStatusBar got mStatusBarSize=" + statusSize);
        }
        // The callback gets this dispatch's inset, even when it is zero, not the cached
        // ToolbarHelper value.
        this.callback.accept(Integer.valueOf(statusSize));
        // After detaching, later inset changes on this view are no longer reported.
        this.view.setOnApplyWindowInsetsListener(null);
        return insets;
    }
}
