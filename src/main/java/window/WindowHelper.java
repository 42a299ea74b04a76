package window;

import android.os.Build;
import android.view.WindowManager;

/**
 * Lets a full-screen window draw into the display cutout along the short edges (API 28+).
 */
public final class WindowHelper {
    private WindowHelper() {
    }

    public static void applyCutoutMode(WindowManager.LayoutParams params) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
    }
}
