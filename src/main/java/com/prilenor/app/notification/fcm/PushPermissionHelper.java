/*
 * Reports whether the user allows this app's notifications at all.
 */
package com.prilenor.app.notification.fcm;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/** Whether the app may show push notifications. */
public final class PushPermissionHelper {
    private PushPermissionHelper() {
    }

    public static boolean isPushAllowed(Context context) {
        // This is the app-wide switch kept by the system.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
