/*
 * TextView that, whenever a text appearance is applied, also applies that appearance's line height
 * if it defines one. resolveDimensionPixelSize tries each attribute index in turn, follows theme
 * attribute references, and returns the first size of zero or more, or -1 if none is found.
 */
package app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.d_2;
import com.prilenor.app.R;

import app.attrs.LineHeightAttrs;

public final class LineHeightTextView extends AppCompatTextView {

    public LineHeightTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static int resolveDimensionPixelSize(Context context, TypedArray a, int... indices) {
        int dimensionPixelSize = -1;
        // The loop stops as soon as a non-negative size is found. For example, if index 1 is unset
        // and index 2 is 20px, index 1 gives -1, index 2 gives 20, and 20 is returned.
        for (int i = 0; i < indices.length && dimensionPixelSize < 0; i++) {
            int i2 = indices[i];
            TypedValue typedValue = new TypedValue();
            // Type 2 is TypedValue.TYPE_ATTRIBUTE, a theme attribute reference, so it is resolved
            // through the theme; any other value is read directly from the array.
            if (!a.getValue(i2, typedValue) || typedValue.type != 2) {
                dimensionPixelSize = a.getDimensionPixelSize(i2, -1);
            } else {
                TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(new int[]{typedValue.data});
                dimensionPixelSize = obtainStyledAttributes.getDimensionPixelSize(0, -1);
                obtainStyledAttributes.recycle();
            }
        }
        return dimensionPixelSize;
    }

    @Override
    public final void setTextAppearance(Context context, int resourceId) {
        super.setTextAppearance(context, resourceId);
        // Runs only when d_2.t returns true for textAppearanceLineHeightEnabled, called with true
        // as its third argument.
        if (d_2.t(context, R.attr.textAppearanceLineHeightEnabled, true)) {
            TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(resourceId, LineHeightAttrs.ATTRS);
            // Indices 1 and 2 of LineHeightAttrs.ATTRS are tried in that order, and index 1 wins
            // when both are set.
            int resolveDimensionPixelSize = resolveDimensionPixelSize(getContext(), obtainStyledAttributes, 1, 2);
            obtainStyledAttributes.recycle();
            // A negative result means no size was found, so the current line height is left as it
            // is.
            if (resolveDimensionPixelSize >= 0) {
                setLineHeight(resolveDimensionPixelSize);
            }
        }
    }
}
