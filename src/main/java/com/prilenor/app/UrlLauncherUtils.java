/*
 * Static helpers that add the fixed smbj and appver query parameters to urls and start activities
 * that view a uri or launch another app by package name.
 */
package com.prilenor.app;

import kotlin.text.StringsKt;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import logging.AppLogger;

public abstract class UrlLauncherUtils {

    /**
     * Appends the app parameters unless the url is a phone link or already carries them.
     */
    public static final String addAppParamsSafely(String url) {
        // Null is returned unchanged.
        if (url == null) {
            return url;
        }
        // Phone links and urls that already carry the smbj value are returned as is, so repeated
        // calls never add the parameters twice.
        if (StringsKt.startsWith(url, "tel:", false) || StringsKt.contains(url, "smbj=APP_KEY_PLACEHOLDER", false)) {
            return url;
        }
        try {
            return appendAppParams(url);
        } catch (Exception ignored) {
            // If appendAppParams throws, the parameters go at the very end, with no special
            // handling of a #anchor.
            StringBuffer urlBuffer = new StringBuffer(url);
            if (StringsKt.contains(url, "?", false)) {
                urlBuffer.append("&");
            } else {
                urlBuffer.append("?");
            }
            urlBuffer.append("smbj=APP_KEY_PLACEHOLDER&appver=4.1.2");
            return urlBuffer.toString();
        }
    }

    /**
     * Appends the app parameters in front of the url's #anchor.
     */
    public static final String appendAppParams(String url) {
        String anchor = "";
        if (StringsKt.contains(url, "#", false)) {
            int anchorStart = StringsKt.indexOf(url, '#', 0, false);
            anchor = url.substring(anchorStart);
        }
        // The replace removes every occurrence of the anchor text, not only the trailing one.
        String temUrl = StringsKt.replace(url, anchor, "", false);
        StringBuffer tempBuf = new StringBuffer(temUrl);
        if (StringsKt.contains(temUrl, "?", false)) {
            tempBuf.append("&");
        } else {
            tempBuf.append("?");
        }

        tempBuf.append("smbj=APP_KEY_PLACEHOLDER&appver=4.1.2");
        tempBuf.append(anchor);
        return tempBuf.toString();
    }

    public static final void openUri(Context context, String uriString) {
        // Null or empty input starts nothing.
        if (uriString == null || uriString.length() == 0) return;
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(uriString));
        context.startActivity(i);
    }

    /**
     * Launches the app named by the url's package= part, or views its uri= part when that app
     * has no launch intent.
     */
    public static final void openPackageUri(Context context, String url) {
        int uriStart = StringsKt.indexOf(url, "package=", 0, false) + "package=".length();
        int uriEncodeStart = StringsKt.indexOf(url, "&", 0, false);
        int uriEncode2Str = StringsKt.indexOf(url, "uri=", 0, false) + "uri=".length();
        String appPackage = url.substring(uriStart, uriEncodeStart);
        String uriString = url.substring(uriEncode2Str);
        AppLogger.log("appPackage=" + appPackage);
        AppLogger.log("uriString=" + uriString);
        PackageManager packageManager = context.getPackageManager();
        Intent appLaunchIntent = packageManager != null ? packageManager.getLaunchIntentForPackage(appPackage) : null;
        // No launch intent for that package, or no package manager, falls back to ACTION_VIEW on
        // uriString.
        if (appLaunchIntent == null) {
            appLaunchIntent = new Intent(Intent.ACTION_VIEW);
            appLaunchIntent.setData(Uri.parse(uriString));
        }
        context.startActivity(appLaunchIntent);
    }

}
