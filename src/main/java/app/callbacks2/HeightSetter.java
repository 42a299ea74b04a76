package app.callbacks2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.imageview.ShapeableImageView;
import com.prilenor.app.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import logging.AppLogger;
import constants.ActionCodes;

/**
 * Sets the view height to the action bar height plus the reported status bar size. Kind 0 takes
 * the bar height from ToolbarHelper; other kinds use the action_bar_size dimension.
 */
public final class HeightSetter implements Function1 {
    public final ShapeableImageView view;

    public HeightSetter(ShapeableImageView view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    public final int kind;

    @Override
    public final Object accept(Object p0) {
        int kind = this.kind;
        Unit o = Unit.INSTANCE;
        View view = this.view;
        // p0 must be an Integer, because unboxing null throws.
        int statusSize = (Integer) p0;
        switch (kind) {
            case 0: {
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                Context context = view.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                layoutParams.height = ToolbarHelper.getActionBarHeight(context) + statusSize;
                return o;
            }
            default: {
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                Context context = view.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                layoutParams.height = context.getResources().getDimensionPixelSize(R.dimen.action_bar_size)
                        + statusSize;
                // Logging only: the height is already set. Both logged sizes read the same
                // dimension, once through the context's resources and once through the view's.
                AppLogger appLogger = AppLogger.INSTANCE;
                Context logContext = view.getContext();
                Intrinsics.checkNotNullExpressionValue(logContext, "getContext(...)");
                int actionBarSize = logContext.getResources().getDimensionPixelSize(R.dimen.action_bar_size);
                int viewActionBarSize = view.getResources().getDimensionPixelSize(R.dimen.action_bar_size);
                AppLogger.debug(ActionCodes.builder("waitingStatusBar statusSize=", statusSize, "+", actionBarSize, ", ")
                        .append(viewActionBarSize).toString());
                return o;
            }
        }
    }
}
