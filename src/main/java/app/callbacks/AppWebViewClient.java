/*
 * Routes a WebView's navigations and logs its load and error callbacks. Every link the page tries
 * to open goes through handleUrl. handleUrl sends special schemes, PDFs and flagged links to
 * outside apps or browsers, and keeps only in-app hosts inside the app. A load failure of the page
 * itself swaps the page for a network help page. When the system kills the renderer to free
 * memory, the stored ProgressWebView is detached and destroyed. The set of in-app hosts grows as
 * handleUrl sees openinapp links and lasts as long as this client.
 */
package app.callbacks;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.camera.AppUtils;
import app.helper.AppHelper;
import logging.AppLogger;
import app.helper.CustomerServiceHelper;
import kotlin.text.StringsKt;

import com.prilenor.app.NWApplication;
import com.prilenor.app.UrlLauncherUtils;
import com.prilenor.app.v3.ui.home.HomeFragment;
import com.prilenor.app.view.ProgressWebView;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashSet;
import java.util.List;

public final class AppWebViewClient extends WebViewClient {
    public final ProgressWebView webView;
    public final androidx.fragment.app.Fragment fragment;
    /**
     * Hosts added by handleUrl when an openinapp link is followed from an in-app page; a host in
     * this set stays in the WebView even if it is not in the app's domain list. Nothing removes
     * entries, so the set only grows.
     */
    public final HashSet<String> openInAppHosts = new HashSet<>();

    public AppWebViewClient(ProgressWebView webView, androidx.fragment.app.Fragment fragment) {
        this.webView = webView;
        this.fragment = fragment;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        // Favicon fetches are skipped before logging so they do not flood the debug log, and a
        // null URL is skipped too because concat would throw a NullPointerException on it.
        if (url == null || StringsKt.endsWith(url, "/favicon.ico", false)) {
            return;
        }

        super.onLoadResource(view, url);
        AppLogger.debug("WebViewFragment", "onLoadResource: ".concat(url));
    }

    @Override
    public void onPageFinished(WebView view, final String url) {
        super.onPageFinished(view, url);
        AppLogger.debug("WebViewFragment", "onPageFinished: " + url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        AppLogger.debug("WebViewFragment", "onPageStarted: " + url);
    }

    @Override
    public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
        super.onReceivedClientCertRequest(view, request);
        AppLogger.warn("WebViewFragment",
                "onReceivedClientCertRequest: " + (request != null ? request.getHost() : null) + ":" + (request != null ? request.getPort() : null));
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // String.valueOf turns a null request into the text "null", so the checks below never see
        // a null string.
        String failingUrl = String.valueOf(request != null ? request.getUrl() : null);
        if (StringsKt.endsWith(failingUrl, "/favicon.ico", false)) {
            return;
        }
        super.onReceivedError(view, request, error);
        AppLogger.error("WebViewFragment", "onReceivedError(21): " + (error != null ? Integer.valueOf(error.getErrorCode()) : null) + ", " + (error != null ? error.getDescription() : null) + ", failingUrl: " + failingUrl);
        // Failures of Firebase calls to Google hosts are only logged and never redirect the page;
        // all three substring tests are case sensitive.
        if ((StringsKt.contains(failingUrl, ".googleapis.com", false) ||
                StringsKt.contains(failingUrl, ".google.com", false)) &&
                StringsKt.contains(failingUrl, "firebase", false)) {
            return;
        }
        // The help page replaces the page only when the failing URL exactly equals the WebView's
        // current URL. A broken image or script on an otherwise loaded page leaves that page
        // shown.
        if (view != null && Intrinsics.areEqual(view.getUrl(), failingUrl)) {
            view.loadUrl(AppUtils.getNetworkHelpUrl());
        }
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        String currentUrl = view != null ? view.getUrl() : null;
        AppLogger.error("WebViewFragment", "onReceivedHttpAuthRequest: " + host + ", error: " + realm + ", current: " + currentUrl);
        // Every HTTP auth challenge is cancelled, so pages asking for basic or digest credentials
        // are never sent any.
        if (handler != null) {
            handler.cancel();
        }
        AppLogger.error("WebViewFragment", "onReceivedHttpAuthRequest: cancel");
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        String failingUrl = String.valueOf(request != null ? request.getUrl() : null);
        if (StringsKt.endsWith(failingUrl, "/favicon.ico", false)) {
            return;
        }
        super.onReceivedHttpError(view, request, errorResponse);
        AppLogger.error("WebViewFragment", "onReceivedHttpError: " + failingUrl + ", error: " + (errorResponse != null ? Integer.valueOf(errorResponse.getStatusCode()) : null) + " " + (errorResponse != null ? errorResponse.getReasonPhrase() : null));
        if ((StringsKt.contains(failingUrl, ".googleapis.com", false) ||
                StringsKt.contains(failingUrl, ".google.com", false)) &&
                StringsKt.contains(failingUrl, "firebase", false)) {
            return;
        }

        // As in onReceivedError, only an error response for the current page itself leads to the
        // help page. A 404 for the main document redirects, but a 404 for one of its images does
        // not.
        if (view != null && Intrinsics.areEqual(view.getUrl(), failingUrl)) {
            AppLogger.error("WebViewFragment", "onReceivedHttpError loadUrl(" + AppUtils.getNetworkHelpUrl() + ")");
            view.loadUrl(AppUtils.getNetworkHelpUrl());
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // The decision on the certificate is left to the base class; this override only adds a log
        // line.
        super.onReceivedSslError(view, handler, error);
        AppLogger.error("WebViewFragment", "onReceivedSslError: " + (error != null ? error.getUrl() : null) + ", error: " + error);
    }

    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        // Returning false for a crash, or when no detail is given, leaves the dead renderer to the
        // system's default handling, which ends the app process. Only a kill to reclaim memory is
        // handled here.
        if (detail == null || detail.didCrash()) {
            return false;
        }

        AppLogger.error("WebViewFragment", "System killed the WebView rendering process to reclaim memory. Recreating...");

        // Detach the dead WebView from its parent and release it.
        ProgressWebView wv = this.webView;
        // The stored webView is removed and destroyed, not the view argument, because a WebView
        // whose renderer is gone cannot be used again. Returning true then tells WebView the app
        // has dealt with the loss.
        ViewParent parent = wv.getParent();
        if (parent instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) parent;
            viewGroup.removeView(wv);
        }
        wv.destroy();

        return true;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        String requestUrl = String.valueOf(request != null ? request.getUrl() : null);
        // Favicon requests return null without logging, which lets the WebView load them normally,
        // as the base call would.
        if (StringsKt.endsWith(requestUrl, "/favicon.ico", false)) {
            return null;
        }
        AppLogger.debug("WebViewFragment", "shouldInterceptRequest(21): " + requestUrl);
        return super.shouldInterceptRequest(view, request);
    }

    @Override
    @SuppressWarnings("deprecation")
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        AppLogger.info("WebViewFragment", "shouldOverrideUrlLoading: " + url);

        handleUrl(view, url);
        // Returning true means the WebView never loads the URL on its own. handleUrl decides
        // everything, including calling loadUrl for in-app pages.
        return true;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, final WebResourceRequest request) {
        AppLogger.info("WebViewFragment", "shouldOverrideUrlLoading(21): " + (request != null ? request.getUrl() : null));

        // A null request or URL reaches handleUrl as null, which it ignores, so that navigation is
        // dropped.
        handleUrl(view, request != null && request.getUrl() != null ? request.getUrl().toString() : null);
        return true;
    }

    /**
     * Checks run in a fixed order and the first match wins: mailto/geo/tel schemes, PDFs,
     * openbrowserinapp, opentobrowser, package plus uri parameters, direct_jump_app, and finally
     * the in-app host test. Any exception inside the try is caught and logged rather than passed
     * back to WebView.
     */
    public final void handleUrl(final WebView view, final String url) {
        if (url == null) {
            return;
        }

        String uriHost;
        try {
            // A URL that cannot be parsed leaves uriHost null. It then fails both host tests and
            // opens outside unless isInAppUrl accepts the whole URL.
            uriHost = Uri.parse(url).getHost();
        } catch (Exception ignored) {
            uriHost = null;
        }

        try {
            // The host is registered before any routing, so the same link's host already counts as
            // in-app at the host check further down. It is added only when the current page passes
            // isInAppUrl, so a link followed from an outside page adds no host.
            boolean openinapp = StringsKt.contains(url, "?openinapp=true", false);
            if (openinapp || StringsKt.contains(url, "&openinapp=true", false)) {
                String currentUrl = view != null ? view.getUrl() : null;
                if (uriHost != null && currentUrl != null && AppUtils.isInAppUrl(currentUrl)) {
                    openInAppHosts.add(uriHost);
                }
            }

            if (StringsKt.startsWith(url, "mailto:", false) ||
                    StringsKt.startsWith(url, "geo:", false) ||
                    StringsKt.startsWith(url, "tel:", false)) {
                UrlLauncherUtils.openUri(webView.getContext(), url);
                return;
            }

            // The .pdf suffix is tested ignoring case, so a link ending in report.PDF also goes to
            // openUri.
            if (StringsKt.endsWith(url, ".pdf", true) || AppHelper.isPdfUrl(url)) {
                UrlLauncherUtils.openUri(webView.getContext(), url);
                return;
            }

            if (StringsKt.contains(url, "?openbrowserinapp=true", false) || StringsKt.contains(url, "&openbrowserinapp=true", false)) {
                AppHelper.openCustomTab(webView.getContext(), StringsKt.replace(StringsKt.replace(url, "?openbrowserinapp=true", "", false), "&openbrowserinapp=true", "", false));
                return;
            }

            if (StringsKt.contains(url, "?opentobrowser=true", false) || StringsKt.contains(url, "&opentobrowser=true", false)) {
                // Unlike the custom tab case, the opentobrowser flag stays in the URL handed to
                // the browser.
                AppHelper.openUrlInBrowser(webView.getContext(), url);
                return;
            }

            // Both parameters are required: package must come right after the question mark and
            // uri after an ampersand.
            if (StringsKt.contains(url, "?package=", false) && StringsKt.contains(url, "&uri=", false)) {
                UrlLauncherUtils.openPackageUri(webView.getContext(), url);
                return;
            }

            if (StringsKt.contains(url, "?direct_jump_app=", false) || StringsKt.contains(url, "&direct_jump_app=", false)) {
                // The direct jump gets the fragment and an action that refers to
                // ViewUtils2.loggedInCallback together with this webView.
                ViewUtils2.handleDirectJump(this.fragment, url, new ProgressResetAction(0, this.webView, ViewUtils2.class, "loggedInCallback",
                        "loggedInCallback(Lcom/prilenor/app/view/ProgressWebView;Ljava/lang/String;)V", 1));
                return;
            }

            boolean existInList = false;
            List<String> list = NWApplication.instance.getOurDomains();
            if (list != null) {
                // A host matches an entry when it equals it or ends in a dot plus it, ignoring
                // case. With example.com listed, shop.example.com and EXAMPLE.COM match but
                // badexample.com does not. A null entry makes checkNotNull throw, and the catch
                // below logs that.
                for (String href : list) {
                    Intrinsics.checkNotNull(href);
                    if (uriHost != null && (uriHost.equalsIgnoreCase(href) || StringsKt.endsWith(uriHost, "." + href, true))) {
                        existInList = true;
                        break;
                    }
                }
            }

            boolean isIn = uriHost != null ? openInAppHosts.contains(uriHost) : false;
            // The URL leaves the app only when all three in-app tests fail. Any load in the
            // WebView is stopped before the URL is handed to openUri.
            if (!isIn && !AppUtils.isInAppUrl(url) && !existInList) {
                if (view != null) {
                    view.stopLoading();
                }
                UrlLauncherUtils.openUri(webView.getContext(), url);
                return;
            }

            // If adding the app parameters yields null, the link is dropped without any log line.
            String appUrl = UrlLauncherUtils.addAppParamsSafely(url);
            if (appUrl != null) {
                // On the home and guest screens, in-app links open a separate page through
                // CustomerServiceHelper instead of replacing the current one; on other screens the
                // same WebView loads them.
                if (this.fragment instanceof HomeFragment
                        || this.fragment instanceof GuestFragment) {
                    CustomerServiceHelper.openWebPage(this.fragment, appUrl, null);
                } else {
                    if (view != null) {
                        view.loadUrl(appUrl);
                    }
                }
            }
        } catch (Exception saveEx) {
            AppLogger.error("WebViewFragment", "handleUrl failed: " + url + ", error: " + saveEx);
        }
    }
}
