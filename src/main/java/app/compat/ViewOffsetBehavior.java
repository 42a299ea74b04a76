/*
 * Coordinator behavior that lays out the child and then records the child's new top and left in a
 * ViewOffsetHelper as the base position. Calling applyOffsets right after recording computes a
 * shift of zero, so later offsets are measured from the latest layout.
 */
package app.compat;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.behavior.LayoutBehavior;

public abstract class ViewOffsetBehavior extends LayoutBehavior {
    public ViewOffsetHelper offsetHelper;

    public ViewOffsetBehavior() {
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout coordinatorLayout, View view, int i) {
        layoutChild(coordinatorLayout, view, i);
        // The helper is created on the first layout pass and kept for the same view on every later
        // pass.
        if (offsetHelper == null) {
            offsetHelper = new ViewOffsetHelper(view);
        }
        ViewOffsetHelper viewOffsetHelper = offsetHelper;
        viewOffsetHelper.topOffset = viewOffsetHelper.view.getTop();
        viewOffsetHelper.leftOffset = viewOffsetHelper.view.getLeft();
        offsetHelper.applyOffsets();
        return true;
    }

    /**
     * Public and non-final so that subclasses can change how the child is placed before its
     * position is recorded.
     */
    public void layoutChild(CoordinatorLayout coordinatorLayout, View view, int i) {
        coordinatorLayout.q(view, i);
    }
}
