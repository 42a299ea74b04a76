package com.prilenor.app.notification.fcm;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.service.notification.StatusBarNotification;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.prilenor.app.NWApplication;
import com.prilenor.app.R;
import com.prilenor.app.notification.MessageDTO;
import com.prilenor.app.v3.LandingMainActivity;

import app.image.ImageUtils;
import app.util.AppUtils;
import logging.AppLogger;
import session.TokenDeleteCallback;

/**
 * Receives the app's push messages and tokens from Firebase Messaging: each message is posted as a
 * notification, each new token goes to the server.
 */
public class TDFCMMessagingService extends FirebaseMessagingService {
    /** Id of the app's last push notification. */
    public static int notificationId = 0;
    /** Channel of the app's push notifications. */
    static final String CHANNEL_ID = "push";

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        AppLogger.debug("TDFCMManager", "onMessageReceived from " + remoteMessage.getFrom());
        postNotification(this, MessageDTO.toMessageDTO(remoteMessage.getData()));
    }

    /**
     * Posts message as a notification with its title and text. A tap starts the launcher with the
     * message's contenturl as the intent's data, which it opens as a web page
     * (ToolbarHelper.handleDeepLink); without a URL it just opens the launcher. The launcher
     * icon's badge then counts the push notifications not yet opened.
     */
    public static void postNotification(Context context, MessageDTO message) {
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        if (!PushPermissionHelper.isPushAllowed(context)) {
            AppLogger.warn("TDFCMManager", "notifications are off");
            return;
        }
        manager.createNotificationChannel(new NotificationChannelCompat.Builder(CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_DEFAULT)
                .setName(context.getString(R.string.push_channel_name)).build());
        Intent intent = new Intent(context, LandingMainActivity.class);
        if (message.getContenturl() != null) {
            intent.setData(Uri.parse(message.getContenturl()));
        }
        int id = ++notificationId;
        PendingIntent open = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        manager.notify(id, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.noti_icon_csl)
                .setContentTitle(message.getTitle())
                .setContentText(message.getMessage())
                .setContentIntent(open)
                .setAutoCancel(true)
                .build());
        int unread = 0;
        for (StatusBarNotification shown : manager.getActiveNotifications()) {
            if (CHANNEL_ID.equals(shown.getNotification().getChannelId())) {
                unread++;
            }
        }
        AppUtils.setBadgeCount(context, unread);
    }

    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);
        AppLogger.debug("TDFCMManager", "onNewToken");
        // A new token replaces the registered one, so it is sent for the logged-in line unless
        // pushes are off; sendPending clears the flag once sent.
        if (!PushManager.loggedOut) {
            PushManager.registerPending = true;
        }
        PushManager.setToken(token);
    }

    /** The push registration after a login or a change of the push switch (PushManager.setPushState). */
    public static void updateRegistration(boolean registerPending, boolean loggedOut) {
        PushManager.setPushState(registerPending, loggedOut);
    }

    /** The app's push registration at login and logout (and the drawer's push switch). */
    public static final class PushManager {
        /** Set when the token must be registered again with the next login. */
        public static boolean registerPending;
        /** Set while no customer receives pushes on this device. */
        public static boolean loggedOut;
        /** The device's current push token (the last one Firebase gave); null until known. */
        public static String token;

        private PushManager() {
        }

        public static void setPushState(boolean registerPending, boolean loggedOut) {
            PushManager.registerPending = registerPending;
            PushManager.loggedOut = loggedOut;
            sendPending();
        }

        /** The current token, as Firebase gives it: kept, and sent when a registration waits for it. */
        public static void setToken(String token) {
            PushManager.token = token;
            sendPending();
        }

        /**
         * A pending registration sends the current token for the logged-in customer's line
         * (update86Token, which needs the line's sid86), unless pushes are off.
         */
        static void sendPending() {
            if (registerPending && !loggedOut && token != null && NWApplication.instance.getCustomer() != null) {
                registerPending = false;
                ImageUtils.refreshFcmToken(token);
            }
        }

        /** Deletes the app's push token, so the customer of sid86 gets no more pushes here. */
        public static void deleteToken(Context context, String sid86, TokenDeleteCallback callback) {
            AppLogger.debug("TDFCMManager", "deleteToken for " + sid86);
            try {
                FirebaseMessaging.getInstance().deleteToken()
                        .addOnCompleteListener(task -> callback.onComplete(task.isSuccessful()));
            } catch (RuntimeException e) {
                AppLogger.warn("TDFCMManager", "deleteToken: " + e);
                callback.onComplete(false);
            }
        }
    }
}
