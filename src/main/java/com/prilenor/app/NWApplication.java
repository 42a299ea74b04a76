package com.prilenor.app;

import android.app.Application;

/**
 * The application: the state that the screens share.
 */
public class NWApplication extends Application {
    /** The language the UI shows. */
    public static LanguageType currentLanguage = LanguageType.CN_TRADITIONAL;

    /** True while the UI shows Chinese. */
    public static boolean isNotEnglish() {
        return currentLanguage != LanguageType.ENGLISH;
    }
}
