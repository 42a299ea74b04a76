/*
 * Web page activity that gates links marked as needing a login. openLink looks for a login marker
 * in the URL. A logged-out user gets a delayed login prompt that names the page, and the page is
 * not loaded. For a logged-in user the marker is rewritten to the login state before the page
 * loads. URLs without a marker load directly.
 */
package com.prilenor.app.activity.webview;

import common.AppUtils;

import com.prilenor.app.R;
import com.prilenor.app.activity.GenericActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import web.BaseWebActivity;

public class WBVLinkActivity extends BaseWebActivity {

    public static final int DEFAULT_VALUE = 0;

    public WBVLinkActivity() {

    }

    /** The intent's address gets the same login check as a tapped link. */
    @Override
    public final void openIntentLink(String url) {
        openLink(url);
    }

    @Override
    public final void openLink(String urlToString) {
        // Intent跳转参数为 enable=checklogin_required或enable=checklogin_optional 时,需要判断登录状态
        if (urlToString.contains("enable=" + "checklogin_required")
                || urlToString.contains("enable=" + "checklogin_optional")) {
            // Logged out: the page is not loaded here; the prompt runnable receives the URL
            // instead.
            if (!GenericActivity.appState.isLoggedIn()) {
                String name = null;

                try {
                    // The title is the text after the first "title=" up to the next "&",
                    // URL-decoded; e.g. "a?title=My%20Page&b=1" gives "My Page". A match at index
                    // 0 is skipped.
                    int idx = urlToString.indexOf("title=");
                    if (idx > 0) {
                        String tempStr = urlToString
                                .substring(idx + "title=".length());
                        if (tempStr.contains("&")) {
                            tempStr = tempStr.substring(0, tempStr.indexOf("&"));
                        }
                        name = URLDecoder.decode(tempStr, "UTF-8");
                    }
                } catch (UnsupportedEncodingException e) {
                    AppUtils.logError("GenericActivity", "UnsupportedEncodingException: " + e.toString());
                } catch (IllegalArgumentException e) {
                    AppUtils.logError("GenericActivity", "IllegalArgumentException: " + e.toString());
                }

                if (null == name) {
                    name = getIntent().getStringExtra("Intent_Param_Nav_Title");
                }

                String tips = String.format(getString(R.string.nw_myworld_login_tips), name)
                        .toString();

                handler.postDelayed(new LoginTipsRunnable(this, tips, urlToString), 300);
                return;
            } else {

                // In this branch isLoggedIn() is true, so the marker becomes "enable=true"; if
                // both markers are present, only the optional one is rewritten.
                if (urlToString.contains("enable=" + "checklogin_optional")) {
                    urlToString = urlToString.replace("enable=" + "checklogin_optional", "enable=" + GenericActivity.appState.isLoggedIn());
                } else if (urlToString.contains("enable=" + "checklogin_required")) {
                    urlToString = urlToString.replace("enable=" + "checklogin_required", "enable=" + GenericActivity.appState.isLoggedIn());
                }

            }
        }

        loadUrl(urlToString);
    }


}
