package com.prilenor.app.util;

import android.content.Context;

import com.google.firebase.messaging.FirebaseMessaging;

import app.sync.SyncResult;
import logging.AppLogger;

/**
 * Start-up work of the 3.3.9 splash screen, run off the main thread: the device's push token is
 * sent to the server once Firebase has it. mode 0 registers it on its own (no line in session
 * yet), 1 updates it for the line in session.
 */
public final class AppInitializer {
    private AppInitializer() {
    }

    public static void initialize(Context context, int mode) {
        AppLogger.info("AppInitializer", "initialize " + context.getClass().getSimpleName() + ", mode " + mode);
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new SyncResult(mode == 1, mode == 0));
    }
}
