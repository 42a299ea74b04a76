package q0;

import android.content.res.Resources;

/**
 * Screen metrics of the device.
 */
public final class e_2 {
    private e_2() {
    }

    /** The screen width in pixels. */
    public static int k() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
