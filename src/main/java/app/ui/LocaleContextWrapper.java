/*
 * Wraps a context in one whose configuration uses the given language code, and also makes that
 * locale the process default. On API 24 and above, the locale list is also set through
 * CompatUtils; below 24, only setLocale is used. A null or empty code returns the unchanged
 * context inside the wrapper.
 */
package app.ui;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.os.Build;
import android.os.LocaleList;

import app.compat.CompatUtils;

import java.util.Locale;

public final class LocaleContextWrapper extends ContextWrapper {
    public LocaleContextWrapper(Context context) {
        super(context);
    }

    public static LocaleContextWrapper wrap(Context context, String str) {
        Configuration configuration;
        if (str != null && str.length() != 0) {
            configuration = context.getResources().getConfiguration();
            Locale locale = new Locale(str);
            // Locale.setDefault changes the default for the whole process, so formatting outside
            // this context follows the new locale too.
            Locale.setDefault(locale);
            if (Build.VERSION.SDK_INT < 24) {
                configuration.setLocale(locale);
                context = context.createConfigurationContext(configuration);
            } else {
                configuration.setLocale(locale);
                CompatUtils.noop();
                LocaleList localeListCompat = CompatUtils.createLocaleList(new Locale[]{locale});
                // LocaleList.setDefault likewise sets the process-wide default list, not just this
                // configuration's.
                LocaleList.setDefault(localeListCompat);
                configuration.setLocales(localeListCompat);
                context = context.createConfigurationContext(configuration);
            }
        }
        return new LocaleContextWrapper(context);
    }
}
