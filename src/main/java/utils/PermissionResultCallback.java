package utils;

import com.prilenor.app.activity.HomeActivity;

import notification.NotificationHelper;

import logging.AppLogger;

/**
 * The answer to the home screen's notification permission request (Android 13 and later): granted,
 * nothing more is needed; refused, the screen says where notifications are turned on, as on older
 * versions (NotificationHelper).
 */
public final class PermissionResultCallback {
    public final HomeActivity activity;

    public PermissionResultCallback(HomeActivity activity) {
        this.activity = activity;
    }

    public void onResult(Boolean granted) {
        AppLogger.info("HomeActivity", "POST_NOTIFICATIONS granted=" + granted);
        if (!Boolean.TRUE.equals(granted)) {
            new NotificationHelper(activity).checkPermission();
        }
    }
}
