package com.prilenor.app;

/** Build settings of the app (as the Android build generates them). */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.prilenor.app";
    public static final String VERSION_NAME = "4.1.2";
    /** The carrier server the build talks to, and the character set of its pages. */
    public static final String SERVER_NAME = "m.carrier.example";
    public static final String CODEPAGE = "UTF-8";

    private BuildConfig() {
    }
}
