package com.obmemex.sdk86easy.API;

import android.util.Log;

/**
 * The SDK's log, written to logcat. printToServer marks the lines kept for the carrier's log
 * collection (push registration and XSI results).
 */
public class PrintLog {
    private static final String TAG = "86Easy";

    public static void print(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void print(String tag, String message) {
        Log.d(TAG, tag + ": " + message);
    }

    public static void printToServer(String tag, String message) {
        Log.i(TAG, "[server] " + tag + ": " + message);
    }
}
