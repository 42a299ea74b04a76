package util;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.prilenor.app.NWApplication;

import java.util.Locale;

/**
 * Keeps the app's UI language and an activity's locale together: updateLocale switches both to
 * a chosen locale, initialize takes the language the activity was created with (its base context
 * was wrapped with the saved language).
 */
public final class Executors2 {
    private Executors2() {
    }

    public static void updateLocale(Activity activity, Locale locale) {
        Locale.setDefault(locale);
        Resources resources = activity.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        NWApplication.setLanguage(locale.getLanguage());
    }

    public static void initialize(Activity activity) {
        NWApplication.setLanguage(activity.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }
}
