/*
 * Routes WebView callbacks to one of three owners, chosen by the kind value given at construction.
 * Navigation goes through the shouldOverrideUrlLoading overloads into openUrl. openUrl either
 * hands the URL to another app, opens it externally when its host is on the application's browser
 * domain list, sends PDFs to the bundled viewer page, or loads the URL in the same WebView. Error,
 * SSL, auth and render-process callbacks log through the owner's logTag, and for some kinds cancel
 * the request or swap the page. The render-process handler also tears down the WebView held in the
 * owner's webView field.
 */
package app.alritra;

import com.prilenor.app.NWApplication;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.view.View;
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

import com.google.firebase.messaging.n_2;
import com.prilenor.app.UrlLauncherUtils;
import com.prilenor.app.fragment.AlriTraFragment;
import com.prilenor.app.ui.ShowPdfFragment;
import com.prilenor.app.view.DebitNoteAdWebView;

import app.camera.AppUtils;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import logging.AppLogger;

import constants.ActionCodes;

/**
 * Serves three owners through one class, chosen by kind: 0 for a AlriTraFragment, 1 for a
 * DebitNoteAdWebView, 2 for a ShowPdfFragment. The owner must match its kind, or the casts in each
 * callback throw ClassCastException. Some callbacks treat every kind other than 0 and 1 as a
 * ShowPdfFragment, while others single out 2 and send the rest to the framework default.
 */
public final class AppWebViewClient extends WebViewClient {
    /**
     * Read only through casts chosen by kind, so its runtime class must fit the kind or the first
     * callback that casts it throws.
     */
    public final Object owner;
    /**
     * Selects the switch branch in every callback. Some callbacks send values other than 0, 1 and
     * 2 to framework defaults, and others send them to the ShowPdfFragment branch.
     */
    public final int kind;

    /**
     * Stores the pair without checking it, so a mismatch between obj and i surfaces only when a
     * callback casts the owner.
     */
    public AppWebViewClient(Object obj, int i) {
        super();
        this.kind = i;
        this.owner = obj;
    }

    /**
     * Returns true when the URL's host equals domainHost or ends with "." plus domainHost,
     * ignoring case in both tests. A URL with no host, or an empty domainHost, never matches.
     */
    private static boolean hostMatches(String url, String domainHost) {
        String host = Uri.parse(url).getHost();
        if (host == null || domainHost.isEmpty()) {
            return false;
        }
        // The leading dot keeps the suffix test on label boundaries. For domain X, the host X and
        // any host ending in ".X" match, but a host that merely ends in the letters of X without
        // the dot does not.
        return host.equalsIgnoreCase(domainHost) || StringsKt.endsWith(host, "." + domainHost, true);
    }

    /**
     * Decides where a URL goes instead of letting the WebView navigate on its own. A null URL does
     * nothing. Exceptions thrown before loading, for example ActivityNotFoundException from
     * startActivity when no app handles the intent, are caught and drop the URL silently.
     */
    public void openUrl(WebView webView, String str) {
        switch (this.kind) {
            case 0: {
                AlriTraFragment alriTraFragment = (AlriTraFragment) this.owner;
                if (str != null) {
                    try {
                        // The scheme test is case-sensitive (ignoreCase false), so "MAILTO:x" is
                        // not sent to another app. It falls through to the domain check and then
                        // to loadUrl.
                        if (StringsKt.startsWith(str, "mailto:", false) || StringsKt.startsWith(str, "geo:", false) || StringsKt.startsWith(str, "tel:", false)) {
                            alriTraFragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(str)));
                            return;
                        }
                        // The list is fetched from the application singleton on each call, so a
                        // changed list applies to the next navigation. A null list skips the
                        // domain check and the URL loads in place.
                        List allowedDomainHosts = NWApplication.instance.getBrowserDomains();
                        if (allowedDomainHosts != null) {
                            Iterator it = allowedDomainHosts.iterator();
                            while (it.hasNext()) {
                                String str2 = (String) it.next();
                                // A null entry in the list makes checkNotNull throw inside the
                                // try, and the catch then drops the URL without loading it
                                // anywhere.
                                Intrinsics.checkNotNull(str2);
                                // The first matching entry wins. The method returns even when the
                                // fragment has no context, so a matched URL is never loaded in the
                                // in-app WebView.
                                if (hostMatches(str, str2)) {
                                    Context context = alriTraFragment.getContext();
                                    if (context != null) {
                                        UrlLauncherUtils.openUri(context, str);
                                    }
                                    return;
                                }
                            }
                        }
                        // This is the last step inside the try. The loadUrl below sits outside it,
                        // so an exception from loadUrl reaches the caller instead of being
                        // swallowed.
                        if (webView == null) {
                            return;
                        }
                    } catch (Exception unused) {
                        return;
                    }
                    // Reached only when the URL is neither a mailto/geo/tel link nor on an allowed
                    // domain.
                    webView.loadUrl(str);
                }
                return;
            }
            // Used for kind 2 and, if called, for other kinds. There is no domain allow-list on
            // this path. The PDF test runs first and compares only the very end of the string, so
            // "a.PDF" goes to the viewer, but "a.pdf?x=1" does not and is loaded directly.
            default:
                if (str != null) {
                    try {
                        // PDF links are shown through the bundled viewer page
                        if (StringsKt.endsWith(str, ".pdf", true)) {
                            if (webView != null) {
                                // The URL is appended after '?' without encoding, so the viewer
                                // page receives the whole URL, including any '?' or '&' it
                                // contains, as its query string.
                                webView.loadUrl("file:///android_asset/show_pdf.html?".concat(str));
                            }
                            return;
                        }
                        // The owner is cast to ShowPdfFragment here whatever the kind, so this
                        // branch expects a fragment owner.
                        if (StringsKt.startsWith(str, "mailto:", false) || StringsKt.startsWith(str, "geo:", false) || StringsKt.startsWith(str, "tel:", false)) {
                            ((ShowPdfFragment) this.owner).startActivity(new Intent("android.intent.action.VIEW", Uri.parse(str)));
                            return;
                        }
                        if (webView == null) {
                            return;
                        }
                    } catch (Exception unused) {
                        return;
                    }
                    webView.loadUrl(str);
                }
                return;
        }
    }

    /**
     * Kinds 0 and 2 skip null URLs and favicon requests entirely, calling neither super nor the
     * logger, and log the rest at verbose level. Kind 1 forwards and logs every resource at debug
     * level.
     */
    @Override
    public final void onLoadResource(WebView webView, String str) {
        int i = this.kind;
        Object obj = this.owner;
        switch (i) {
            case 0:
                if (str != null && !StringsKt.endsWith(str, "/favicon.ico", false)) {
                    super.onLoadResource(webView, str);
                    AppLogger.verbose(((AlriTraFragment) obj).logTag, "onLoadResource: " + str);
                    return;
                }
                return;
            case 1:
                super.onLoadResource(webView, str);
                AppLogger.debug(((DebitNoteAdWebView) obj).logTag, "onLoadResource=>" + str);
                return;
            default:
                if (str != null && !StringsKt.endsWith(str, "/favicon.ico", false)) {
                    super.onLoadResource(webView, str);
                    AppLogger.verbose(((ShowPdfFragment) obj).logTag, "onLoadResource: " + str);
                    return;
                }
                return;
        }
    }

    /**
     * Every kind calls super first. Kind 1 then adjusts pages whose owner view is tagged
     * "auto_height", and kinds 0 and 2 only log.
     */
    @Override
    public final void onPageFinished(WebView webView, String str) {
        int i = this.kind;
        Object obj = this.owner;
        switch (i) {
            case 0:
                super.onPageFinished(webView, str);
                AppLogger.verbose(((AlriTraFragment) obj).logTag, "onPageFinished: " + str);
                return;
            case 1:
                super.onPageFinished(webView, str);
                DebitNoteAdWebView debitNoteAdWebView = (DebitNoteAdWebView) obj;
                AppLogger.debug(debitNoteAdWebView.logTag, "onPageFinished=>" + str);
                // Calling equals on the literal makes a null tag simply fail the test.
                if ("auto_height".equals(debitNoteAdWebView.getTag())) {
                    // Color 0 is ARGB 0x00000000, fully transparent, so the owner's background
                    // shows through the page.
                    webView.setBackgroundColor(0);
                    // Posts an n_2 task built from the owner, 11 and the WebView to the WebView's
                    // message queue, to run 300 ms after the finish callback returns.
                    webView.postDelayed(new n_2(debitNoteAdWebView, 11, webView), 300);
                    return;
                }
                return;
            default:
                super.onPageFinished(webView, str);
                AppLogger.verbose(((ShowPdfFragment) obj).logTag, "onPageFinished: " + str);
                return;
        }
    }

    /**
     * All kinds call super. Only kinds 0 and 2 also log the starting URL, so kind 1 page starts
     * leave no trace in the log.
     */
    @Override
    public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        Object obj = this.owner;
        switch (this.kind) {
            case 0:
                super.onPageStarted(webView, str, bitmap);
                AppLogger.verbose(((AlriTraFragment) obj).logTag, "onPageStarted: " + str);
                return;
            case 2:
                super.onPageStarted(webView, str, bitmap);
                AppLogger.verbose(((ShowPdfFragment) obj).logTag, "onPageStarted: " + str);
                return;
            default:
                super.onPageStarted(webView, str, bitmap);
                return;
        }
    }

    /**
     * Every kind leaves the certificate decision to the framework default. Kinds 0 and 2 then log
     * the request's host and port, which read "null:null" when the request is null.
     */
    @Override
    public void onReceivedClientCertRequest(WebView webView, ClientCertRequest clientCertRequest) {
        Object obj = this.owner;
        switch (this.kind) {
            case 0:
                super.onReceivedClientCertRequest(webView, clientCertRequest);
                String tag = ((AlriTraFragment) obj).logTag;
                StringBuilder sb = new StringBuilder("onReceivedClientCertRequest: ");
                sb.append(clientCertRequest != null ? clientCertRequest.getHost() : null);
                sb.append(":");
                sb.append(clientCertRequest != null ? Integer.valueOf(clientCertRequest.getPort()) : null);
                AppLogger.info(tag, sb.toString());
                return;
            case 2:
                super.onReceivedClientCertRequest(webView, clientCertRequest);
                String logTag = ((ShowPdfFragment) obj).logTag;
                StringBuilder sb2 = new StringBuilder("onReceivedClientCertRequest: ");
                sb2.append(clientCertRequest != null ? clientCertRequest.getHost() : null);
                sb2.append(":");
                sb2.append(clientCertRequest != null ? Integer.valueOf(clientCertRequest.getPort()) : null);
                AppLogger.info(logTag, sb2.toString());
                return;
            default:
                super.onReceivedClientCertRequest(webView, clientCertRequest);
                return;
        }
    }

    /**
     * For kinds 0 and 2, favicon failures are ignored outright. Any other failure is forwarded to
     * super, logged with its code, description and URL, and may trigger the network help page.
     * Kind 1 and unknown kinds only get the framework default.
     */
    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        String str;
        int i = this.kind;
        Object obj = this.owner;
        switch (i) {
            case 0:
                // String.valueOf turns a null request into the text "null". That text passes the
                // favicon test, and it equals the WebView's URL only if that URL is the literal
                // "null", so no help page loads in that case.
                str = String.valueOf(webResourceRequest != null ? webResourceRequest.getUrl() : null);
                if (!StringsKt.endsWith(str, "/favicon.ico", false)) {
                    super.onReceivedError(webView, webResourceRequest, webResourceError);
                    String tag = ((AlriTraFragment) obj).logTag;
                    StringBuilder sb = new StringBuilder("onReceivedError(21): ");
                    sb.append(webResourceError != null ? Integer.valueOf(webResourceError.getErrorCode()) : null);
                    sb.append(", ");
                    sb.append(webResourceError != null ? webResourceError.getDescription() : null);
                    sb.append(", failingUrl: ");
                    sb.append(str);
                    AppLogger.error(tag, sb.toString());
                    // The network help page replaces the content only when areEqual holds for the
                    // WebView's current URL and the failing URL. Other failed resources are only
                    // logged.
                    if (webView != null && Intrinsics.areEqual(webView.getUrl(), str)) {
                        // The help page replaces the failed page in the same WebView, and a later
                        // back navigation depends on the WebView's own history.
                        webView.loadUrl(AppUtils.getNetworkHelpUrl());
                        return;
                    }
                    return;
                }
                return;
            case 2:
                str = String.valueOf(webResourceRequest != null ? webResourceRequest.getUrl() : null);
                if (!StringsKt.endsWith(str, "/favicon.ico", false)) {
                    super.onReceivedError(webView, webResourceRequest, webResourceError);
                    ShowPdfFragment showPdfFragment = (ShowPdfFragment) obj;
                    String logTag = showPdfFragment.logTag;
                    StringBuilder sb2 = new StringBuilder("onReceivedError(21): ");
                    sb2.append(webResourceError != null ? Integer.valueOf(webResourceError.getErrorCode()) : null);
                    sb2.append(", ");
                    sb2.append(webResourceError != null ? webResourceError.getDescription() : null);
                    sb2.append(", failingUrl: ");
                    sb2.append(str);
                    AppLogger.error(logTag, sb2.toString());
                    if (webView != null && Intrinsics.areEqual(webView.getUrl(), str)) {
                        webView.loadUrl(AppUtils.getNetworkHelpUrl());
                        return;
                    }
                    return;
                }
                return;
            default:
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                return;
        }
    }

    /**
     * Kinds 0 and 2 refuse every HTTP authentication challenge, so pages behind HTTP auth never
     * load there. The log records the challenge's host and realm arguments and the WebView's
     * current URL. Other kinds use the framework default.
     */
    @Override
    public void onReceivedHttpAuthRequest(WebView webView, HttpAuthHandler httpAuthHandler, String str, String str2) {
        Object obj = this.owner;
        switch (this.kind) {
            case 0:
                String tag = ((AlriTraFragment) obj).logTag;
                // The StringBuilder returned by ActionCodes.builder is extended with the current
                // URL before it is logged.
                StringBuilder sb = ActionCodes.builder("onReceivedHttpAuthRequest: ", str, ", error: ", str2, ", current: ");
                sb.append(webView != null ? webView.getUrl() : null);
                AppLogger.error(tag, sb.toString());
                if (httpAuthHandler != null) {
                    // A null handler is skipped, but the "cancel" line below is logged either way.
                    httpAuthHandler.cancel();
                }
                AppLogger.error(((AlriTraFragment) obj).logTag, "onReceivedHttpAuthRequest: cancel");
                return;
            case 2:
                ShowPdfFragment showPdfFragment = (ShowPdfFragment) obj;
                String logTag = showPdfFragment.logTag;
                StringBuilder sb2 = ActionCodes.builder("onReceivedHttpAuthRequest: ", str, ", error: ", str2, ", current: ");
                sb2.append(webView != null ? webView.getUrl() : null);
                AppLogger.error(logTag, sb2.toString());
                if (httpAuthHandler != null) {
                    httpAuthHandler.cancel();
                }
                AppLogger.error(showPdfFragment.logTag, "onReceivedHttpAuthRequest: cancel");
                return;
            default:
                super.onReceivedHttpAuthRequest(webView, httpAuthHandler, str, str2);
                return;
        }
    }

    /**
     * HTTP error responses are only logged, with no fallback page, unlike transport failures in
     * onReceivedError. A null response logs "null null" for the status and reason, and favicon
     * errors are skipped for kinds 0 and 2.
     */
    @Override
    public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        String str;
        int i = this.kind;
        Object obj = this.owner;
        switch (i) {
            case 0:
                str = String.valueOf(webResourceRequest != null ? webResourceRequest.getUrl() : null);
                if (!StringsKt.endsWith(str, "/favicon.ico", false)) {
                    super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
                    String tag = ((AlriTraFragment) obj).logTag;
                    Integer statusCode = webResourceResponse != null ? Integer.valueOf(webResourceResponse.getStatusCode()) : null;
                    String reasonPhrase = webResourceResponse != null ? webResourceResponse.getReasonPhrase() : null;
                    AppLogger.error(tag, "onReceivedHttpError: " + str + ", error: " + statusCode + " " + reasonPhrase);
                    return;
                }
                return;
            case 2:
                str = String.valueOf(webResourceRequest != null ? webResourceRequest.getUrl() : null);
                if (!StringsKt.endsWith(str, "/favicon.ico", false)) {
                    super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
                    ShowPdfFragment showPdfFragment = (ShowPdfFragment) obj;
                    String logTag = showPdfFragment.logTag;
                    Integer statusCode2 = webResourceResponse != null ? Integer.valueOf(webResourceResponse.getStatusCode()) : null;
                    String reasonPhrase2 = webResourceResponse != null ? webResourceResponse.getReasonPhrase() : null;
                    AppLogger.error(logTag, "onReceivedHttpError: " + str + ", error: " + statusCode2 + " " + reasonPhrase2);
                    return;
                }
                return;
            default:
                super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
                return;
        }
    }

    /**
     * Kinds 0 and 2 log the failing URL and the SslError's text, then the certificate if there is
     * one, before refusing the page. Other kinds take the framework default.
     */
    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        Object obj = this.owner;
        switch (this.kind) {
            case 0:
                String tag = ((AlriTraFragment) obj).logTag;
                StringBuilder sb = new StringBuilder("onReceivedSslError: ");
                sb.append(sslError != null ? sslError.getUrl() : null);
                sb.append(", error: ");
                sb.append(sslError);
                AppLogger.error(tag, sb.toString());
                // The certificate is read twice, and the second read, on the next line, happens
                // only after this test has ruled out a null sslError.
                if ((sslError != null ? sslError.getCertificate() : null) != null) {
                    AppLogger.error(((AlriTraFragment) obj).logTag, "checkServerTrusted: " + sslError.getCertificate());
                }
                // Pages with certificate errors are never loaded
                if (sslErrorHandler != null) {
                    sslErrorHandler.cancel();
                }
                return;
            case 2:
                ShowPdfFragment showPdfFragment = (ShowPdfFragment) obj;
                String logTag = showPdfFragment.logTag;
                StringBuilder sb2 = new StringBuilder("onReceivedSslError: ");
                sb2.append(sslError != null ? sslError.getUrl() : null);
                sb2.append(", error: ");
                sb2.append(sslError);
                AppLogger.error(logTag, sb2.toString());
                if ((sslError != null ? sslError.getCertificate() : null) != null) {
                    AppLogger.error(showPdfFragment.logTag, "checkServerTrusted: " + sslError.getCertificate());
                }
                // Pages with certificate errors are never loaded
                if (sslErrorHandler != null) {
                    sslErrorHandler.cancel();
                }
                return;
            default:
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                return;
        }
    }

    /**
     * For kinds 0 and 2, returns true only when the detail says the renderer was killed rather
     * than crashed. True tells the framework the app has dealt with the loss, while false, on a
     * crash or a null detail, leaves the default outcome of ending the app process. Other kinds
     * defer to super.
     */
    @Override
    public boolean onRenderProcessGone(WebView webView, RenderProcessGoneDetail renderProcessGoneDetail) {
        ViewParent parent;
        int i = this.kind;
        Object obj = this.owner;
        switch (i) {
            case 0:
                AlriTraFragment alriTraFragment = (AlriTraFragment) obj;
                boolean z = false;
                if (renderProcessGoneDetail != null && !renderProcessGoneDetail.didCrash()) {
                    AppLogger.error(alriTraFragment.logTag, "System killed the WebView rendering process to reclaim memory. Recreating...");
                    // Works on the owner's webView field, not the webView argument, so the field
                    // must hold the WebView that lost its renderer.
                    View view = alriTraFragment.webView;
                    if (view != null) {
                        parent = view.getParent();
                    } else {
                        parent = null;
                    }
                    // A null parent or a parent that is not a ViewGroup fails instanceof, and
                    // removal is then skipped.
                    ViewGroup viewGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
                    if (viewGroup != null) {
                        viewGroup.removeView(alriTraFragment.webView);
                    }
                    WebView webView2 = alriTraFragment.webView;
                    if (webView2 != null) {
                        webView2.destroy();
                    }
                    // Clearing the field after destroy means later owner code sees null rather
                    // than a destroyed WebView, and no replacement is created here.
                    alriTraFragment.webView = null;
                    z = true;
                }
                return z;
            case 2:
                ShowPdfFragment showPdfFragment = (ShowPdfFragment) obj;
                boolean z2 = false;
                if (renderProcessGoneDetail != null && !renderProcessGoneDetail.didCrash()) {
                    AppLogger.error(showPdfFragment.logTag, "System killed the WebView rendering process to reclaim memory. Recreating...");
                    View view2 = showPdfFragment.webView;
                    if (view2 != null) {
                        parent = view2.getParent();
                    } else {
                        parent = null;
                    }
                    ViewGroup viewGroup2 = parent instanceof ViewGroup ? (ViewGroup) parent : null;
                    if (viewGroup2 != null) {
                        viewGroup2.removeView(showPdfFragment.webView);
                    }
                    WebView webView3 = showPdfFragment.webView;
                    if (webView3 != null) {
                        webView3.destroy();
                    }
                    // As with kind 0, the field stays null after this, and no replacement WebView
                    // is made here.
                    showPdfFragment.webView = null;
                    z2 = true;
                }
                return z2;
            default:
                return super.onRenderProcessGone(webView, renderProcessGoneDetail);
        }
    }

    /**
     * Never supplies a response of its own. Returning null for favicons lets the WebView fetch
     * them normally, so the favicon test only suppresses the verbose log line for kinds 0 and 2.
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        String str;
        int i = this.kind;
        Object obj = this.owner;
        switch (i) {
            case 0:
                str = String.valueOf(webResourceRequest != null ? webResourceRequest.getUrl() : null);
                if (!StringsKt.endsWith(str, "/favicon.ico", false)) {
                    AppLogger.verbose(((AlriTraFragment) obj).logTag, "shouldInterceptRequest(21): " + str);
                    return super.shouldInterceptRequest(webView, webResourceRequest);
                }
                return null;
            case 2:
                str = String.valueOf(webResourceRequest != null ? webResourceRequest.getUrl() : null);
                if (!StringsKt.endsWith(str, "/favicon.ico", false)) {
                    AppLogger.verbose(((ShowPdfFragment) obj).logTag, "shouldInterceptRequest(21): " + str);
                    return super.shouldInterceptRequest(webView, webResourceRequest);
                }
                return null;
            default:
                return super.shouldInterceptRequest(webView, webResourceRequest);
        }
    }

    /**
     * Always returns true, so the WebView never navigates by itself on this path. Kinds 0 and 2
     * route through openUrl, and kind 1 reloads the URL in the same WebView. Any kind other than 0
     * and 1 casts the owner to ShowPdfFragment.
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String str) {
        int i = this.kind;
        Object obj = this.owner;
        switch (i) {
            case 0:
                String tag = ((AlriTraFragment) obj).logTag;
                String str2 = null;
                // The host is parsed only for the log line, and the routing in openUrl parses the
                // URL again.
                Uri parse = str != null ? Uri.parse(str) : null;
                if (parse != null) {
                    str2 = parse.getHost();
                }
                AppLogger.debug(tag, "shouldOverrideUrlLoading: " + str + ", domainHost: " + str2);
                openUrl(webView, str);
                break;
            case 1:
                AppLogger.debug(((DebitNoteAdWebView) obj).logTag, "shouldOverrideUrlLoading: " + str);
                webView.loadUrl(str);
                break;
            default:
                AppLogger.debug(((ShowPdfFragment) obj).logTag, "shouldOverrideUrlLoading: " + str);
                openUrl(webView, str);
                break;
        }
        return true;
    }

    /**
     * Kinds 0 and 2 route the request's URL through openUrl and return true, so the WebView does
     * not load it itself. A null request passes a null URL, which openUrl ignores. Other kinds,
     * kind 1 included, get the framework default.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        Object obj = this.owner;
        switch (this.kind) {
            case 0:
                AlriTraFragment alriTraFragment = (AlriTraFragment) obj;
                String tag = alriTraFragment.logTag;
                String str = null;
                Uri url = webResourceRequest == null ? null : webResourceRequest.getUrl();
                String uri = url != null ? url.toString() : null;
                Uri url2 = webResourceRequest == null ? null : webResourceRequest.getUrl();
                if (url2 != null) {
                    str = url2.getHost();
                }
                AppLogger.debug(tag, "shouldOverrideUrlLoading(21): " + uri + ", domainHost: " + str);
                Uri requestUrl = webResourceRequest == null ? null : webResourceRequest.getUrl();
                openUrl(webView, requestUrl != null ? requestUrl.toString() : null);
                return true;
            case 2:
                ShowPdfFragment showPdfFragment = (ShowPdfFragment) obj;
                String logTag = showPdfFragment.logTag;
                Uri url3 = webResourceRequest == null ? null : webResourceRequest.getUrl();
                AppLogger.debug(logTag, "shouldOverrideUrlLoading(21): " + (url3 != null ? url3.toString() : null));
                Uri url4 = webResourceRequest == null ? null : webResourceRequest.getUrl();
                openUrl(webView, url4 != null ? url4.toString() : null);
                return true;
            default:
                return super.shouldOverrideUrlLoading(webView, webResourceRequest);
        }
    }

    /**
     * Only kind 1 overrides this older error callback, logging code, description and URL on
     * separate lines. Every other kind delegates to super.
     */
    @Override
    public void onReceivedError(WebView webView, int i, String str, String str2) {
        int i2 = this.kind;
        Object obj = this.owner;
        switch (i2) {
            case 1:
                DebitNoteAdWebView debitNoteAdWebView = (DebitNoteAdWebView) obj;
                AppLogger.error(debitNoteAdWebView.logTag, "onReceivedError: errorCode: " + i + "\ndescription: " + str + "\nfailingUrl: " + str2);
                return;
            default:
                super.onReceivedError(webView, i, str, str2);
                return;
        }
    }
}
