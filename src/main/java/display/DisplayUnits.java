package display;

import android.content.res.Resources;

/**
 * Converts density-independent pixels to pixels of the current display.
 */
public final class DisplayUnits {
    private DisplayUnits() {
    }

    public static int dp(int value) {
        return Math.round(value * Resources.getSystem().getDisplayMetrics().density);
    }
}
