package com.prilenor.app.notification.fcm;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;

import app.image.ImageUtils;
import logging.AppLogger;
import session.TokenDeleteCallback;

/** Receives the app's push token from Firebase Messaging and passes each new one to the server. */
public class TDFCMMessagingService extends FirebaseMessagingService {
    /** Id of the app's push notification. */
    public static int notificationId = 0;

    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);
        AppLogger.debug("TDFCMManager", "onNewToken");
        ImageUtils.refreshFcmToken(token);
    }

    /** The push registration after a login or a change of the push switch (PushManager.setPushState). */
    public static void updateRegistration(boolean registerPending, boolean loggedOut) {
        PushManager.setPushState(registerPending, loggedOut);
    }

    /** The app's push registration as the 3.6.3 screens handle it at login and logout. */
    public static final class PushManager {
        /** Set when the token must be registered again with the next login. */
        public static boolean registerPending;
        /** Set while no customer receives pushes on this device. */
        public static boolean loggedOut;

        private PushManager() {
        }

        public static void setPushState(boolean registerPending, boolean loggedOut) {
            PushManager.registerPending = registerPending;
            PushManager.loggedOut = loggedOut;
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
