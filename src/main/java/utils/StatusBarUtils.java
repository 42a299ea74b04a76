package utils;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

/** Status bar of the 3.6.3 screens: drawn by the app (its colour set by the screen). */
public final class StatusBarUtils {
    private StatusBarUtils() {
    }

    public static void apply(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }

    public static void setup(Activity activity) {
        apply(activity);
    }

    public static void init(Activity activity) {
        apply(activity);
    }
}
