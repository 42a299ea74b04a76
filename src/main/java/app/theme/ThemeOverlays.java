/*
 * Builds the context a view should inflate with. It wraps the given context in the theme overlay
 * that the view's attributes name, then layers the view's own theme attribute on top.
 */
package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.prilenor.app.R;

import k.d_2;

public abstract class ThemeOverlays {
    /**
     * Index 0 is the platform theme attribute and index 1 the app's; createThemedContext prefers
     * index 0 and falls back to index 1.
     */
    public static final int[] themeAttrs = new int[]{android.R.attr.theme, R.attr.theme};
    public static final int[] overlayAttrs = new int[]{R.attr.materialThemeOverlay};

    // Wraps the context in the overlay theme unless it is already wrapped with that same theme.
    public static Context createThemedContext(
        Context context, AttributeSet attrs, int defStyleAttr,
        int defStyleRes) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, overlayAttrs, defStyleAttr, defStyleRes);
        int themedContextOverlayResourceId = typedArray.getResourceId(0, 0);
        // The value is read before recycle because a recycled TypedArray must not be used again.
        typedArray.recycle();
        // An id of 0 means no overlay, so the context is returned as is. If the context is already
        // a d_2 whose a equals that id, it is also returned unchanged, which avoids stacking a
        // second wrapper.
        boolean shouldCreateThemedContext = themedContextOverlayResourceId != 0 && (!(context instanceof d_2) || ((d_2) context).a != themedContextOverlayResourceId);
        if (shouldCreateThemedContext) {
            d_2 themedContext = new d_2(context, themedContextOverlayResourceId);
            typedArray = context.obtainStyledAttributes(attrs, themeAttrs);
            int themeResourceId = typedArray.getResourceId(0, 0);
            int fallbackThemeResourceId = typedArray.getResourceId(1, 0);
            typedArray.recycle();
            if (themeResourceId == 0) {
                themeResourceId = fallbackThemeResourceId;
            }
            if (themeResourceId != 0) {
                // With force set to true, attributes in the view's own theme override the
                // overlay's values for the same attributes.
                themedContext.getTheme().applyStyle(themeResourceId, true);
            }
            return themedContext;
        } else {
            return context;
        }
    }
}
