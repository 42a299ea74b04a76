/*
 * Shows an advertisement's content page in a WebView built in code, with a close button that goes
 * back. loadContent takes the ad from the launching intent, loads its content URL or a fallback
 * page, and tags the WebView with the ad. Touches on the WebView pass through a GestureDetector. A
 * confirmed single tap reads the ad back from the tag, opens its click target in-app or in an
 * external viewer, and finishes. The WebViewClient keeps links inside the WebView, shows load
 * errors, and answers HTTP auth only for the ad's content host.
 */
package com.prilenor.app.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import common.AppUtils;

import com.prilenor.app.R;
import com.prilenor.app.http.dto.LandingBean;

import utils.DialogUtils;

import validation.ValidationUtils;

public class AdvertisementActivity extends GenericActivity {
    public WebView webView;
    /**
     * Set by loadContent from the intent. It stays null if the extra is absent or of another type,
     * which makes isContentHost return false.
     */
    public LandingBean.AdBean adBean;
    public FrameLayout webContainer;

    @Override
    public final String getScreenTitle() {
        return getString(R.string.tnw_advertisement);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Cleared before super.onCreate runs; the shared appState then records that an ad has been
        // shown.
        adEnabled = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nw_landing_advertisement);
        
        GenericActivity.appState.adDisplayed = true;

        findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
                AdvertisementActivity.this.onBackPressed();
            }
        });
        
        webView = new WebView(this);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings ws = webView.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setBuiltInZoomControls(true);
        ws.setLoadsImagesAutomatically(true);
        ws.setSupportMultipleWindows(false);
        ws.setJavaScriptCanOpenWindowsAutomatically(false);
        ws.setAllowFileAccess(true);
        ws.setDomStorageEnabled(true);
        // LOAD_CACHE_ELSE_NETWORK uses cached resources whenever they exist, even stale ones, and
        // goes to the network only otherwise.
        ws.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message,
                    final JsResult result) {
                // JavaScript alerts become app dialogs whose buttons confirm or cancel the
                // JsResult; returning true stops WebView from showing its own.
                AppUtils.logWarn("AdvertisementActivity", "onJsAlert: " + "Url: " + url + "\nMessage: " + message);
                DialogUtils.createAlertDialog(context, message,
                        new JsConfirmListener(result), new JsCancelListener(result))
                        .show();
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {   
                // The loading indicator stays up for every progress value below 100 and is hidden
                // at 100.
                if (newProgress == 100) {   
                    AdvertisementActivity.this.hideLoading();
                } else {
                    AdvertisementActivity.this.showLoading();
                }
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
                String current = view.getUrl();
                AppUtils.logWarn("AdvertisementActivity", "onReceivedHttpAuthRequest: " + host + ", error: " + realm + ", current: " + current);
                // Credentials are supplied only when the requesting host equals the host of the
                // ad's content URL, ignoring case, and the handler allows stored credentials;
                // every other request is cancelled.
                if (!isContentHost(host) || !handler.useHttpAuthUsernamePassword()) {
                    handler.cancel();
                    return;
                }
                handler.proceed("HTTP_AUTH_USER", "HTTP_AUTH_PASSWORD");
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                    String description, String failingUrl) {
                AppUtils.logWarn("AdvertisementActivity", "onReceivedError: errorCode: " + errorCode + "\ndescription: " + description + "\nfailingUrl: " + failingUrl);
                showError(description, false);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                AppUtils.logDebug("AdvertisementActivity", "shouldOverrideUrlLoading: " + url);
                // Every navigation loads in this same WebView, and returning true stops the system
                // from handing the URL elsewhere.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                AppUtils.logDebug("AdvertisementActivity", "onPageFinished=>" + url);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                AppUtils.logDebug("AdvertisementActivity", "onLoadResource=>" + url);
            }
        });

        webContainer = (FrameLayout) findViewById(R.id.container_webviewCont);
        webContainer.addView(webView);
        // GestureTouchListener feeds every touch to this detector and returns its result, so
        // events the detector consumes skip the WebView's own touch handling.
        GestureDetector adDetector = new GestureDetector(this,
                new AdGestureListener());
        webView.setLongClickable(true);
        webView.setOnTouchListener(new GestureTouchListener(adDetector));

        // Runs after the WebView is attached, so loadContent can load into it and tag it.
        loadContent();
    }

    /**
     * Handles gestures on the ad page; onDown returning true lets the detector go on to report
     * single taps and scrolls for the gesture.
     */
    public final class AdGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public final boolean onSingleTapConfirmed(MotionEvent e) {
            AppUtils.logInfo("AdvertisementActivity", "onSingleTapConfirmed");
            // The ad comes from the WebView tag set in loadContent; without it the tap does
            // nothing but is still consumed.
            Object obid = webView.getTag();
            if (obid != null && obid instanceof LandingBean.AdBean) {
                LandingBean.AdBean ad = (LandingBean.AdBean) obid;
                String adType = ad.getType();
                String adUrl = ad.getClickToURL();
                String adDesc = ad.getTitle();
                Intent intent = new Intent();
                // A missing or blank title falls back to a localized name for the types "hot" and
                // "phonedb", otherwise to the type itself, which is null when the type is null.
                if (adDesc == null || adDesc.trim().length() <= 0) {
                    if ("hot".equals(adType)) {
                        adDesc = getString(R.string.nw_tdworld_name_item_hotsell);
                    } else if ("phonedb".equals(adType)) {
                        adDesc = getString(R.string.nw_home_name_item_phonedb);
                    } else {
                        adDesc = adType;
                    }
                }
                // With no type, in-app URLs open through openWebPage and others in an external
                // ACTION_VIEW. Type "web" always goes external, and any other type opens in-app.
                // For example, type "web" starts ACTION_VIEW on the click URL.
                if (adType == null) {
                    if (AppUtils.isInAppUrl(adUrl)) {
                        openWebPage(adUrl, adDesc);
                    } else {
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(adUrl));
                        startActivity(intent);
                    }
                } else {
                    if ("web".equals(adType)) {                 
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(adUrl));
                        startActivity(intent);
                    } else {
                        openWebPage(adUrl, adDesc);
                    }
                }
                // Finishes after either route, so back does not return to the ad.
                finish();
            }
            return true;
        }

        @Override
        public final boolean onScroll(MotionEvent e1, MotionEvent e2,
                float distanceX, float distanceY) {
            AppUtils.logDebug("AdvertisementActivity", "onScroll");
            return true;
        }

        @Override
        public final boolean onDown(MotionEvent e) {
            AppUtils.logDebug("AdvertisementActivity", "onDown");
            return true;
        }

        @Override
        public final boolean onSingleTapUp(MotionEvent e) {
            AppUtils.logDebug("AdvertisementActivity", "onSingleTapUp");
            return true;
        }
    }

    /**
     * Hosts are compared ignoring case; a null host, ad or content URL, or a content URL with no
     * host, gives false.
     */
    private boolean isContentHost(String host) {
        if (host == null || adBean == null || adBean.getContentURL() == null) {
            return false;
        }
        String contentHost = Uri.parse(adBean.getContentURL()).getHost();
        return contentHost != null && contentHost.equalsIgnoreCase(host);
    }

    public final void loadContent() {
        Intent intent = getIntent();
        // The ad arrives as a Serializable extra; any other or missing value returns early and
        // leaves the WebView untagged.
        Object sData = intent.getSerializableExtra("INTENT_DTO_DATA");
        if (!(sData instanceof LandingBean.AdBean)) {
            return;
        }
        adBean = (LandingBean.AdBean) sData;
        String setContent = adBean.getContentURL();
        AppUtils.logDebug("AdvertisementActivity", "SetWebViewRequest: " + setContent);
        // When offline, an error is shown and nothing loads, but the WebView is still tagged with
        // the ad below.
        if (!ValidationUtils.isNetworkConnected(this)) {
            showError(getString(R.string.networkError_Text), false);
        } else {
            if (webView != null) {
                // A null or empty content URL loads a small HTML page holding the
                // service-not-available string instead.
                if (setContent != null && !"".equals(setContent)) {
                    webView.loadUrl(setContent);
                } else { // 内容
                    StringBuffer sb = new StringBuffer();
                    sb.append("<html><head></head><body>");
                    sb.append(getString(R.string.service_not_available));
                    sb.append("</body></html>");
                    webView.loadDataWithBaseURL(null, sb.toString(),
                            "text/html", "utf-8", null);
                    AppUtils.logDebug("AdvertisementActivity", "SetWebTextContent: " + sb);
                }
            }
        }
        webView.setTag(adBean);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        hideLoading();
        // Loading is hidden even when the WebView was never created.
        if (webView == null) {
            return ;
        }
        webView.stopLoading();
        webView.clearHistory();
        // The WebView is detached from its container before destroy, since a WebView still in the
        // view hierarchy should not be destroyed.
        if (webContainer != null) {
            webContainer.removeAllViews();
        }
        webView.destroy();
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }
}
