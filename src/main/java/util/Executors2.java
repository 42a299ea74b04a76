package util;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.prilenor.app.NWApplication;

import app.webjs.AppPreferences;

import java.util.Locale;

/**
 * Keeps the app's UI language and an activity's locale together: updateLocale switches both to
 * a chosen locale, initialize takes the customer's saved choice (prefs_item_app_language), else
 * the language the activity was created with, as the activities' attachBaseContext does.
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
        SharedPreferences preferences = (SharedPreferences) AppPreferences.getInstance().preferences;
        String saved = preferences == null ? "" : preferences.getString("prefs_item_app_language", "");
        NWApplication.setLanguage(saved.length() > 0 ? saved : activity.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }
}
