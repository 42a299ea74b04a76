package com.prilenor.app.notification.fcm;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;

import app.image.ImageUtils;
import logging.AppLogger;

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
}
