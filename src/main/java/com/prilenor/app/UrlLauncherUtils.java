package com.prilenor.app;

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
        // Null comes back unchanged.
        if (url == null) {
            return url;
        }
        // Skipping urls that already hold the parameter keeps repeated calls from adding it twice.
        if (kc.p_2.H(url, "tel:", false) || kc.i_2.J(url, "smbj=APP_KEY_PLACEHOLDER", false)) {
            return url;
        }
        try {
            return appendAppParams(url);
        } catch (Exception ignored) {
            // This fallback appends at the very end, after any anchor.
            StringBuffer urlBuffer = new StringBuffer(url);
            if (kc.i_2.J(url, "?", false)) {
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
        // With no '#', anchor stays "" and only the parameters are added.
        if (kc.i_2.J(url, "#", false)) {
            int anchorStart = kc.i_2.O(url, '#', 0, 6);
            anchor = url.substring(anchorStart);
        }
        String temUrl = kc.p_2.F(url, anchor, "");
        StringBuffer tempBuf = new StringBuffer(temUrl);
        if (kc.i_2.J(temUrl, "?", false)) {
            tempBuf.append("&");
        } else {
            tempBuf.append("?");
        }

        tempBuf.append("smbj=APP_KEY_PLACEHOLDER&appver=4.1.2");
        tempBuf.append(anchor);
        return tempBuf.toString();
    }

    public static final void openUri(Context context, String uriString) {
        // No resolve check is made, so startActivity throws ActivityNotFoundException when nothing
        // handles the uri.
        if (uriString == null || uriString.length() == 0) return;
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(uriString));
        context.startActivity(i);
    }

    /**
     * Launches the app named by the url's package= part, or views its uri= part when that app
     * has no launch intent.
     */
    public static final void openPackageUri(Context context, String url) {
        // Expects package= before the first '&' and uri= last; the uri part runs to the end of the
        // string, so it may hold its own '&'.
        int uriStart = kc.i_2.P(url, "package=", 0, false, 6) + "package=".length();
        int uriEncodeStart = kc.i_2.P(url, "&", 0, false, 6);
        int uriEncode2Str = kc.i_2.P(url, "uri=", 0, false, 6) + "uri=".length();
        String appPackage = url.substring(uriStart, uriEncodeStart);
        String uriString = url.substring(uriEncode2Str);
        AppLogger.log("appPackage=" + appPackage);
        AppLogger.log("uriString=" + uriString);
        PackageManager packageManager = context.getPackageManager();
        Intent appLaunchIntent = packageManager != null ? packageManager.getLaunchIntentForPackage(appPackage) : null;
        // Falls back to viewing the uri when the package is not installed or has no launch
        // activity.
        if (appLaunchIntent == null) {
            appLaunchIntent = new Intent(Intent.ACTION_VIEW);
            appLaunchIntent.setData(Uri.parse(uriString));
        }
        context.startActivity(appLaunchIntent);
    }

}
