package app.callbacks2;

import android.content.Context;
import android.view.View;

import com.google.android.material.imageview.ShapeableImageView;

import display.ScreenUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Sets the view height from the status bar size plus the action bar height. Kind 0 adds 30 dp,
 * kind 1 scales by 5.6, and any other kind doubles.
 */
public final class HeightAdjuster implements Function1 {
    public final ShapeableImageView view;
    public final int maxHeight;

    public HeightAdjuster(ShapeableImageView view, int maxHeight, int kind) {
        this.kind = kind;
        this.view = view;
        this.maxHeight = maxHeight;
    }

    public final int kind;

    // Each branch snaps the computed height to maxHeight when it lies within maxHeight's upper half.
    @Override
    public final Object accept(Object p0) {
        int kind = this.kind;
        int i = (Integer) p0;
        switch (kind) {
            case 0: {
                View view = this.view;
                Context context = view.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                int base = ToolbarHelper.getActionBarHeight(context) + i;
                int h = ScreenUtils.dpToPx(30) + base;
                int maxHeight = this.maxHeight;
                // Example with maxHeight 600: h from 300 to 600 becomes 600, while h above 600 or
                // below 300 is kept as is. maxHeight / 2 uses integer division, so 601 gives 300.
                if (h <= maxHeight && h >= maxHeight / 2) {
                    h = maxHeight;
                }
                // Only the existing LayoutParams object is changed here.
                view.getLayoutParams().height = h;
                break;
            }
            case 1: {
                View view = this.view;
                Context context = view.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                // Example: (56 + 24) * 5.6 = 448.0, and the cast truncates any fraction.
                int h = (int) ((ToolbarHelper.getActionBarHeight(context) + i) * 5.6d);
                int maxHeight = this.maxHeight;
                if (h <= maxHeight && h >= maxHeight / 2) {
                    h = maxHeight;
                }
                view.getLayoutParams().height = h;
                break;
            }
            default: {
                View view = this.view;
                Context context = view.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                int h = (ToolbarHelper.getActionBarHeight(context) + i) * 2;
                int maxHeight = this.maxHeight;
                if (h <= maxHeight && h >= maxHeight / 2) {
                    h = maxHeight;
                }
                view.getLayoutParams().height = h;
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
