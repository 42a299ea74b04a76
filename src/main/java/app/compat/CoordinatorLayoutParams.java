/*
 * FrameLayout.LayoutParams subclass with no fields of its own. Each constructor passes straight to
 * the matching parent constructor: explicit width and height, XML attributes, or copying other
 * params.
 */
package app.compat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public final class CoordinatorLayoutParams extends FrameLayout.LayoutParams {

    public CoordinatorLayoutParams(int i, int i2) {
        super(i, i2);
    }

    public CoordinatorLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public CoordinatorLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
    }

}
