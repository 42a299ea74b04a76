package notification;

import android.app.Activity;

import androidx.core.app.NotificationManagerCompat;

import logging.AppLogger;

/** Before Android 13 no permission is asked for; this only notes whether notifications are off. */
public final class NotificationHelper {
    public final Activity activity;

    public NotificationHelper(Activity activity) {
        this.activity = activity;
    }

    public void checkPermission() {
        if (!NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
            AppLogger.info("NotificationHelper", "notifications are off for the app");
        }
    }
}
