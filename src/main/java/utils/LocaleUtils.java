package utils;

import android.content.Context;

import app.ui.LocaleContextWrapper;

/** The context in the app language, as the screens attach it (LocaleContextWrapper). */
public final class LocaleUtils {
    private LocaleUtils() {
    }

    public static Context wrap(Context context, String language) {
        return LocaleContextWrapper.wrap(context, language);
    }
}
