package com.prilenor.app;

/** Build settings of the app (as the Android build generates them). */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.prilenor.app";
    /** The carrier server the build talks to, and the character set of its pages. */
    public static final String SERVER_NAME = "m.carrier.example";
    public static final String CODEPAGE = "UTF-8";

    private BuildConfig() {
    }
}
