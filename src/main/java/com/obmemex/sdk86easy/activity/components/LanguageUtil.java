/*
 * Builds a context whose resources use a locale picked from a short language tag. The tag is
 * lower-cased and looked up in a fixed table where English maps to English and every listed
 * Chinese variant maps to traditional Chinese. The caller gets back a new configuration context
 * and uses it in place of the original.
 */
package com.obmemex.sdk86easy.activity.components;

import android.content.Context;
import android.content.res.Configuration;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class LanguageUtil {

    /**
     * Keys are lower case because the lookup lower-cases the tag first; "zh-CN" therefore also
     * yields traditional Chinese.
     */
    private static Map<String, Locale> mSupportLanguage = new HashMap<String, Locale>(2) {{
        put("en", Locale.ENGLISH);
        put("zh-hant", Locale.TRADITIONAL_CHINESE);
        put("zh", Locale.TRADITIONAL_CHINESE);
        put("zh-tw", Locale.TRADITIONAL_CHINESE);
        put("zh-cn", Locale.TRADITIONAL_CHINESE);
        put("zh-hk", Locale.TRADITIONAL_CHINESE);
    }};

    public static android.content.Context attachBaseContext(android.content.Context context,  String language) {
        return createConfigResources(context, language);
    }

    private static Context createConfigResources(Context context, String language) {
        Configuration config = context.getResources().getConfiguration();
        // language must not be null, since it is lower-cased before the lookup.
        config.setLocale(mSupportLanguage.get(language.toLowerCase()));
        return context.createConfigurationContext(config);
    }
}
