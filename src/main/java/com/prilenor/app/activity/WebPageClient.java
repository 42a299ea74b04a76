/*
 * Decides how a WebView in the host screen treats each navigation. Both shouldOverrideUrlLoading
 * variants always claim the load and pass its URL to handleUrl. handleUrl then loads it in the
 * view, hands it to another app, or steps back. openInAppHosts is state shared across calls: once
 * a URL for a host carries openinapp=true, later links to that host stay in the view. The other
 * callbacks mostly log and skip favicon requests. A failed main page is replaced by a network help
 * page, HTTP auth is cancelled, and a renderer killed for memory is detached and destroyed.
 */
package com.prilenor.app.activity;

import com.prilenor.app.NWApplication;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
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

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;
import com.prilenor.app.UrlLauncherUtils;
import com.prilenor.app.v3.ui.exclusive.UserExclusiveFragment;
import app.camera.AppUtils;
import app.camera.DispatchRunnable;
import app.callbacks.AlertDialogs;
import app.callbacks2.TaskExecutors;
import logging.AppLogger;
import kotlin.text.StringsKt;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class WebPageClient extends WebViewClient {
    public final HostActivity webFragment;
    public final HashSet openInAppHosts = new HashSet();

    public WebPageClient(HostActivity hostActivity) {
        this.webFragment = hostActivity;
    }

    public final void handleUrl(WebView webView, String url) {
        if (url != null) {
            String host = null;
            // If parsing fails, host stays null. The URL can then still match AppUtils.isInAppUrl,
            // but never the domain list or the host set.
            try {
                host = Uri.parse(url).getHost();
            } catch (Exception unused) {
            }
            try {
                boolean hostlessInApp = false;
                // Matching is case-sensitive, so OpenInApp=true does not count.
                boolean openInApp = StringsKt.contains(url, "?openinapp=true", false) || StringsKt.contains(url, "&openinapp=true", false);
                HashSet hashSet = this.openInAppHosts;
                // Hosts that once asked to open in the app keep loading inside the WebView.
                if (openInApp && host != null) {
                    hashSet.add(host);
                }
                // This marker URL is never loaded. It steps back through history, or finishes the
                // host when there is none.
                if (StringsKt.endsWith(url, "/app/sun_offer/goback", false)) {
                    if (webView != null) {
                        try {
                            if (webView.canGoBack()) {
                                webView.goBack();
                            } else {
                                this.webFragment.finish();
                            }
                        } catch (Exception unused2) {
                        }
                    }
                } else if (StringsKt.startsWith(url, "mailto:", false) || StringsKt.startsWith(url, "geo:", false) || StringsKt.startsWith(url, "tel:", false) || StringsKt.endsWith(url, ".pdf", false) || StringsKt.contains(url, "?opentobrowser=true", false) || StringsKt.contains(url, "&opentobrowser=true", false)) {
                    // mailto, geo and tel links, PDFs, and URLs flagged opentobrowser go to
                    // openUri. A host with no context drops them silently.
                    Context context = this.webFragment.getContext();
                    if (context != null) {
                        UrlLauncherUtils.openUri(context, url);
                    }
                } else if (StringsKt.contains(url, "?package=", false) && StringsKt.contains(url, "&uri=", false)) {
                    // This matches only when both ?package= and &uri= appear, so package must be
                    // the first query parameter.
                    Context context2 = this.webFragment.getContext();
                    if (context2 != null) {
                        UrlLauncherUtils.openPackageUri(context2, url);
                    }
                } else if (StringsKt.contains(url, "?direct_jump_app=", false) || StringsKt.contains(url, "&direct_jump_app=", false)) {
                    // requireActivity throws if the host is detached, and the outer catch absorbs
                    // that.
                    AlertDialogs.openDirectJump(this.webFragment.requireActivity(), url, null);
                } else {
                    // A host matches an entry when it equals the entry or is a subdomain of it.
                    // With entry example.com, both example.com and m.example.com match.
                    // badexample.com does not match, because the suffix must include the dot.
                    List list = NWApplication.instance.getOurDomains();
                    boolean matchesList = false;
                    if (list != null) {
                        Iterator it = list.iterator();
                        while (it.hasNext()) {
                            String entry = (String) it.next();
                            if (host != null && (host.equals(entry) || StringsKt.endsWith(host, "." + entry, false))) {
                                matchesList = true;
                                break;
                            }
                        }
                    }
                    // hostlessInApp is always false, so a URL without a host stays in the view
                    // only through isInAppUrl.
                    if ((host != null ? hashSet.contains(host) : hostlessInApp) || AppUtils.isInAppUrl(url) || matchesList) {
                        String appUrl = UrlLauncherUtils.addAppParamsSafely(url);
                        // If addAppParamsSafely yields null, nothing is loaded. The caller has
                        // already claimed the navigation, so the link simply does nothing.
                        if (appUrl != null && webView != null) {
                            webView.loadUrl(appUrl);
                        }
                    } else {
                        if (webView != null) {
                            // Halts whatever the view is loading before the URL is handed to an
                            // outside app.
                            webView.stopLoading();
                        }
                        Context context3 = this.webFragment.getContext();
                        if (context3 != null) {
                            UrlLauncherUtils.openUri(context3, url);
                        }
                    }
                }
            } catch (Exception unused3) {
            }
        }
    }

    @Override // android.webkit.WebViewClient
    public final void onLoadResource(WebView webView, String url) {
        // Favicon fetches skip both the base call and the log.
        if (url != null && !StringsKt.endsWith(url, "/favicon.ico", false)) {
            super.onLoadResource(webView, url);
            AppLogger.debug(this.webFragment.logTag, "onLoadResource: ".concat(url));
        }
    }

    @Override // android.webkit.WebViewClient
    public final void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        AppLogger.debug("DEBUG", "onPageFinished: " + url);
        // Only when the parent is a UserExclusiveFragment does a finished page trigger a
        // follow-up. Any other parent just gets the log line.
        Fragment parentFragment = this.webFragment.getParentFragment();
        UserExclusiveFragment userExclusiveFragment = parentFragment instanceof UserExclusiveFragment ? (UserExclusiveFragment) parentFragment : null;
        if (userExclusiveFragment != null) {
            TaskExecutors taskExecutors = TaskExecutors.instance;
            // This uses the same lazy double-checked creation of the shared executors as
            // elsewhere.
            if (taskExecutors == null) {
                synchronized (TaskExecutors.class) {
                    taskExecutors = TaskExecutors.instance;
                    if (taskExecutors == null) {
                        taskExecutors = new TaskExecutors();
                        TaskExecutors.instance = taskExecutors;
                    }
                }
            }
            Handler multiTaskHelper = taskExecutors.cache;
            // The runnable, which carries the fragment, is queued on the shared handler to run
            // 1000 ms after the page finishes.
            multiTaskHelper.postDelayed(new DispatchRunnable(userExclusiveFragment, 7), 1000L);
        }
    }

    @Override // android.webkit.WebViewClient
    public final void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        super.onPageStarted(webView, url, bitmap);
        AppLogger.debug(this.webFragment.logTag, "onPageStarted: " + url);
    }

    @Override // android.webkit.WebViewClient
    public final void onReceivedClientCertRequest(WebView webView, ClientCertRequest clientCertRequest) {
        super.onReceivedClientCertRequest(webView, clientCertRequest);
        // Logs the requesting host and port; the base class handles the request itself.
        AppLogger.error(this.webFragment.logTag, "onReceivedClientCertRequest: " + (clientCertRequest != null ? clientCertRequest.getHost() : null) + ":" + (clientCertRequest != null ? Integer.valueOf(clientCertRequest.getPort()) : null));
    }

    @Override // android.webkit.WebViewClient
    public final void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        Uri url;
        CharSequence description = null;
        // String.valueOf turns a missing request or URL into the text "null", so later checks
        // never see a null string.
        String requestUrl = String.valueOf((webResourceRequest == null || (url = webResourceRequest.getUrl()) == null) ? null : url.toString());
        if (!StringsKt.endsWith(requestUrl, "/favicon.ico", false)) {
            super.onReceivedError(webView, webResourceRequest, webResourceError);
            String tag = this.webFragment.logTag;
            Integer errorCode = webResourceError != null ? Integer.valueOf(webResourceError.getErrorCode()) : null;
            if (webResourceError != null) {
                description = webResourceError.getDescription();
            }
            AppLogger.warn(tag, "onReceivedError(21): " + errorCode + ", " + ((Object) description) + ", failingUrl: " + requestUrl);
            if ((!StringsKt.contains(requestUrl, ".googleapis.com", false) && !StringsKt.contains(requestUrl, ".google.com", false)) || !StringsKt.contains(requestUrl, "firebase", false)) {
                // Only replace the page when the main document itself failed.
                if (webView != null && Intrinsics.areEqual(webView.getUrl(), requestUrl)) {
                    webView.loadUrl(AppUtils.getNetworkHelpUrl());
                }
            }
        }
    }

    @Override // android.webkit.WebViewClient
    public final void onReceivedHttpAuthRequest(WebView webView, HttpAuthHandler httpAuthHandler, String host, String realm) {
        HostActivity hostActivity = this.webFragment;
        AppLogger.warn(hostActivity.logTag, "onReceivedHttpAuthRequest: " + host + ", error: " + realm + ", current: " + (webView != null ? webView.getUrl() : null));
        // Credentials are never supplied. A present handler is cancelled, and the page is reloaded
        // only when there is no handler. The closing log line is written in either case.
        if (httpAuthHandler != null) {
            httpAuthHandler.cancel();
        } else if (webView != null) {
            webView.reload();
        }
        AppLogger.warn(hostActivity.logTag, "onReceivedHttpAuthRequest: reload");
    }

    @Override // android.webkit.WebViewClient
    public final void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        Uri url;
        String reason = null;
        String requestUrl = String.valueOf((webResourceRequest == null || (url = webResourceRequest.getUrl()) == null) ? null : url.toString());
        // Favicon errors are dropped before the base call and the log.
        if (StringsKt.endsWith(requestUrl, "/favicon.ico", false)) {
            return;
        }
        super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
        String tag = this.webFragment.logTag;
        Integer statusCode = webResourceResponse != null ? Integer.valueOf(webResourceResponse.getStatusCode()) : null;
        if (webResourceResponse != null) {
            reason = webResourceResponse.getReasonPhrase();
        }
        AppLogger.warn(tag, "onReceivedHttpError: " + requestUrl + ", error: " + statusCode + " " + reason);
    }

    @Override // android.webkit.WebViewClient
    public final void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        // This only logs. The base class keeps the SSL decision, and by default it cancels the
        // load.
        super.onReceivedSslError(webView, sslErrorHandler, sslError);
        AppLogger.warn(this.webFragment.logTag, "onReceivedSslError: " + (sslError != null ? sslError.getUrl() : null) + ", error: " + sslError);
    }

    @Override // android.webkit.WebViewClient
    public final boolean onRenderProcessGone(WebView webView, RenderProcessGoneDetail renderProcessGoneDetail) {
        // A real crash, or missing detail, returns false so WebView's default handling applies.
        // Only a renderer the system killed for memory is handled here.
        if (renderProcessGoneDetail == null || renderProcessGoneDetail.didCrash()) {
            return false;
        }
        HostActivity hostActivity = this.webFragment;
        AppLogger.warn(hostActivity.logTag, "System killed the WebView rendering process to reclaim memory. Recreating...");
        // The view is detached from its parent before it is destroyed. The host's field is then
        // cleared, so nothing reuses the destroyed view.
        WebView currentView = hostActivity.webView;
        ViewGroup viewGroup = null;
        ViewParent parent = currentView != null ? currentView.getParent() : null;
        if (parent instanceof ViewGroup) {
            viewGroup = (ViewGroup) parent;
        }
        if (viewGroup != null) {
            viewGroup.removeView(hostActivity.webView);
        }
        WebView staleView = hostActivity.webView;
        if (staleView != null) {
            staleView.destroy();
        }
        hostActivity.webView = null;
        // Returning true tells WebView the loss was handled, so the app process is not ended.
        return true;
    }

    @Override // android.webkit.WebViewClient
    public final WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        Uri url;
        String requestUrl = String.valueOf((webResourceRequest == null || (url = webResourceRequest.getUrl()) == null) ? null : url.toString());
        // Returning null lets WebView load the favicon itself, without logging it.
        if (StringsKt.endsWith(requestUrl, "/favicon.ico", false)) {
            return null;
        }
        AppLogger.debug(this.webFragment.logTag, "shouldInterceptRequest(21): ".concat(requestUrl));
        return super.shouldInterceptRequest(webView, webResourceRequest);
    }

    @Override // android.webkit.WebViewClient
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        AppLogger.info(this.webFragment.logTag, "shouldOverrideUrlLoading: " + url);
        handleUrl(webView, url);
        // Returning true means the WebView never loads the URL itself; handleUrl alone decides the
        // outcome.
        return true;
    }

    @Override // android.webkit.WebViewClient
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        String requestUrl;
        Uri url;
        String tag = this.webFragment.logTag;
        String target = null;
        // requestUrl is only used for the log. target is read again from the request and may be
        // null, which handleUrl ignores.
        if (webResourceRequest == null || (url = webResourceRequest.getUrl()) == null || (requestUrl = url.toString()) == null) {
            requestUrl = null;
        }
        AppLogger.info(tag, "shouldOverrideUrlLoading(21): " + requestUrl);
        if (webResourceRequest != null) {
            Uri url2 = webResourceRequest.getUrl();
            if (url2 != null) {
                target = url2.toString();
            }
        }
        handleUrl(webView, target);
        return true;
    }
}
