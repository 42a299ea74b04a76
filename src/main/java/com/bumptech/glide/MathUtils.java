package com.bumptech.glide;

import android.content.Context;

/** Checks and context helpers of the KYC camera's capture button (RecordView), kept in this package by the build. */
public final class MathUtils {

    private MathUtils() {
    }

    /** The application context of context (the context itself when it has none). */
    public static Context getApplicationContext(Context context) {
        Context application = context.getApplicationContext();
        return application != null ? application : context;
    }

    /** value, or a NullPointerException with message when it is null. */
    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
