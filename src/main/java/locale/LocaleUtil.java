/*
 * Every method returns AppUtils.langCode(). None of them reads its context or application
 * argument, so they are interchangeable and may be passed null.
 */
package locale;

import android.content.Context;

import com.prilenor.app.NWApplication;

import common.AppUtils;

/** The app language as the code the server's requests carry (lang=0 Chinese, 1 English). */
public final class LocaleUtil {
    private LocaleUtil() {
    }

    public static String getLangCode(Context context) {
        return AppUtils.langCode();
    }

    public static String getLanguageCode(Context context) {
        return AppUtils.langCode();
    }

    public static String languageId(NWApplication app) {
        return AppUtils.langCode();
    }

    public static String getLanguageIndex(NWApplication app) {
        return AppUtils.langCode();
    }

    public static String languageCode(Context context) {
        return AppUtils.langCode();
    }

    public static String getLanguage(NWApplication app) {
        return AppUtils.langCode();
    }
}
