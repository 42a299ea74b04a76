package session;

import android.app.Activity;

import com.prilenor.app.NWApplication;

import logging.AppLogger;

/**
 * Marks the start of a visit of the 3.6.3 home screen: a visit that follows the app's time in the
 * background (set by the screens' onStop) counts as a wake from sleep, which the home screen's
 * landing request reports (sleep=true).
 */
public final class SessionTracker {
    private SessionTracker() {
    }

    public static void start(Activity activity) {
        NWApplication app = NWApplication.instance;
        app.isSleep = app.isLoggingOut;
        app.isLoggingOut = false;
        AppLogger.debug("SessionTracker", activity.getClass().getSimpleName() + " start, sleep=" + app.isSleep);
    }
}
