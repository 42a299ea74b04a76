package tracking;

import android.app.Activity;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Reports a launch of the app's main screen (created or restarted) to analytics.
 */
public final class LaunchTracker {
    private LaunchTracker() {
    }

    public static void track(Activity activity) {
        FirebaseAnalytics.getInstance(activity).logEvent(FirebaseAnalytics.Event.APP_OPEN, null);
    }
}
