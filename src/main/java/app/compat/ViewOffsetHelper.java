/*
 * Stores a target top and left for one view and moves the view back to them on request.
 */
package app.compat;

import android.view.View;

import androidx.core.view.ViewCompat;

import java.util.WeakHashMap;

public final class ViewOffsetHelper {
    public final View view;
    public int leftOffset;
    public int topOffset;

    public ViewOffsetHelper(View view) {
        this.view = view;
    }

    public final void applyOffsets() {
        // Example: with topOffset 10 and a current top of 25, i is -15, which moves the view up to
        // 10; left works the same way.
        int i = 0 - (this.view.getTop() - topOffset);
        WeakHashMap weakHashMap = ViewCompat.viewPropertyAnimators;
        this.view.offsetTopAndBottom(i);
        this.view.offsetLeftAndRight(0 - (this.view.getLeft() - leftOffset));
    }
}
