/*
 * WebViewClient for AdDialogFragment that intercepts link navigation, fits Fit-style ads to the
 * page height, and logs load events. Both shouldOverrideUrlLoading overloads call handleUrl.
 * handleUrl sends tel: links to the dialer and otherwise uses the AdBean tagged on the WebView to
 * open the link in another app or post an OpenPageEvent. onPageFinished measures document height
 * with a script and passes the result to AdjustHeightCallback. Load errors show an alert, and HTTP
 * auth requests are cancelled.
 */
package app.advert;

import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.callbacks.AlertDialogs;
import app.camera.AppUtils;
import com.prilenor.app.R;
import com.prilenor.app.http.dto.LandingBean;
import kotlin.jvm.internal.Intrinsics;
import app.events.OpenPageEvent;
import logging.AppLogger;
import kotlin.text.StringsKt;
import org.greenrobot.eventbus.EventBus;

public final class AdWebViewClient extends WebViewClient {
    public final AdDialogFragment fragment;

    public AdWebViewClient(AdDialogFragment fragment) {
        super();
        this.fragment = fragment;
    }

    /**
     * Returns false, letting the WebView load the URL itself, only when the URL is not tel: and
     * either the AdBean tag or the URL is null. Every other path returns true, failures included.
     */
    public final boolean handleUrl(WebView view, String url) {
        AppLogger appLogger = AppLogger.INSTANCE;
        String logTag = fragment.logTag;
        AppLogger.debug(logTag, "shouldOverrideUrlLoading: " + url);

        // 1. 處理 Tel Intent
        if (url != null && !StringsKt.isBlank(url) && StringsKt.startsWith(url, "tel:", true)) {
            try {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                fragment.startActivity(intent);
                fragment.dismiss();
                return true;
            } catch (Exception e) {
                AppLogger appLogger2 = AppLogger.INSTANCE;
                AppLogger.error(logTag, "tryHandleTel Exception: " + e.getMessage(), e);
                // Returning true even on failure keeps the WebView from trying to load the tel:
                // URL itself.
                return true;
            }
        }

        // 2. 處理 Ad Jump 獲取 ads 資料
        LandingBean.AdBean adData = null;
        // This is the tag set in AdDialogFragment.loadContent.
        Object tag = view != null ? view.getTag() : null;
        if (tag instanceof LandingBean.AdBean) {
            adData = (LandingBean.AdBean) tag;
        }
        
        // cmdUrl is the clicked link, not the ad's contentURL.
        String cmdUrl = url != null ? url : null;

        if (adData == null || cmdUrl == null) {
            return false;
        }

        // 執行跳轉
        String type = adData.getType();
        String title = adData.getTitle();

        Intent intent = new Intent();
        // An empty title falls back to a string resource for "hot" or "phonedb"; otherwise it
        // falls back to the type itself, or "" when the type is null.
        if (title == null || title.length() == 0) {
            if (Intrinsics.areEqual(type, "hot")) {
                title = fragment.getString(R.string.nw_tdworld_name_item_hotsell);
            } else if (Intrinsics.areEqual(type, "phonedb")) {
                title = fragment.getString(R.string.nw_home_name_item_phonedb);
            } else {
                title = type == null ? "" : type;
            }
        }

        try {
            // A null type lets AppUtils.isInAppUrl choose between an in-app OpenPageEvent and an
            // external ACTION_VIEW; "web" is always external, and any other type posts an
            // OpenPageEvent.
            if (type == null) {
                boolean inApp = AppUtils.isInAppUrl(cmdUrl);
                if (inApp) {
                    EventBus.getDefault().post(new OpenPageEvent(cmdUrl, title));
                } else {
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(cmdUrl));
                    fragment.startActivity(intent);
                }
            } else if ("web".equals(type)) {
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(cmdUrl));
                fragment.startActivity(intent);
            } else {
                EventBus.getDefault().post(new OpenPageEvent(cmdUrl, title));
            }
            // The dialog is dismissed only after a successful launch. If startActivity throws, for
            // example when no app handles the URI, the error is logged and the dialog stays open.
            fragment.dismiss();
            return true;
        } catch (Exception e) {
            AppLogger appLogger3 = AppLogger.INSTANCE;
            AppLogger.error(logTag, "jumpPage Exception: " + e.getMessage(), e);
            return true;
        }
    }

    @Override
    public final void onLoadResource(WebView view, String url) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(url, "url");
        super.onLoadResource(view, url);
        AppLogger appLogger = AppLogger.INSTANCE;
        AppLogger.debug(fragment.logTag, "onLoadResource=>" + url);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(url, "url");
        super.onPageFinished(view, url);
        AppLogger appLogger = AppLogger.INSTANCE;
        AppLogger.debug(fragment.logTag, "onPageFinished=>" + url);
        LandingBean.AdBean adDto = fragment.adDto;
        if (adDto == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adDto");
            throw null;
        }
        String style = adDto.getStyle();
        // Only Fit continues; equalsIgnoreCase returns false for a null style, so a null style
        // stops here.
        if (!"Fit".equalsIgnoreCase(style)) {
            return;
        }
        DisplayMetrics dm = fragment.getResources().getDisplayMetrics();
        // Height cap is 98% of the screen, e.g. 2340 * 0.98 = 2293 px.
        int maxHeight = (int) (dm.heightPixels * 0.98f);
        View view2 = fragment.getView();
        View closeButton;
        int btnHeight;
        // btnHeight is 0 if the root view or close button is missing, or if the button has not
        // been laid out yet.
        if (view2 != null && (closeButton = view2.findViewById(R.id.btnClose)) != null) {
            btnHeight = closeButton.getHeight();
        } else {
            btnHeight = 0;
        }
        // The reserved space is the close button plus 48dp; for example, a 132 px button at
        // density 2.75 gives 132 + 132 = 264 px.
        int extraPx = btnHeight + (int) (48 * dm.density);
        WebView webView = fragment.webView;
        if (webView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("webView");
            throw null;
        }
        // The script returns the larger of body and documentElement scrollHeight in CSS pixels, or
        // 0 when neither exists; evaluateJavascript delivers that result as a string.
        String script = "(function() {\n  return Math.max(\n    document.body ? document.body.scrollHeight : 0,\n    document.documentElement ? document.documentElement.scrollHeight : 0\n  );\n})();";
        webView.evaluateJavascript(script, new AdjustHeightCallback(extraPx, maxHeight, fragment));
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(description, "description");
        Intrinsics.checkNotNullParameter(failingUrl, "failingUrl");
        AppLogger.warn(fragment.logTag, "onReceivedError: errorCode: " + errorCode + "\ndescription: " + description + "\nfailingUrl: " + failingUrl);
        // Both listeners get a null JsResult because no script is waiting on this alert.
        AlertDialogs.create(fragment.requireContext(), description, new JsDialogClickListener(null, 0), new JsDialogClickListener(null, 1)).show();
    }

    @Override
    public final void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(handler, "handler");
        Intrinsics.checkNotNullParameter(host, "host");
        Intrinsics.checkNotNullParameter(realm, "realm");
        String current = view.getUrl();
        AppLogger.warn(fragment.logTag, "onReceivedHttpAuthRequest: " + host + ", error: " + realm + ", current: " + current);
        // No credentials are ever supplied; cancelling ends the authenticated request.
        handler.cancel();
        AppLogger.warn(fragment.logTag, "onReceivedHttpAuthRequest: cancel");
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // url stays null when the request or its URI is null; handleUrl then returns false.
        String url = null;
        if (request != null) {
            Uri uri = request.getUrl();
            if (uri != null) {
                url = uri.toString();
            }
        }
        return handleUrl(view, url);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(url, "url");
        return handleUrl(view, url);
    }
}
