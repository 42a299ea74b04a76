/*
 * Logs the WebView lifecycle of a VASWebActivity page and decides how navigation, load errors,
 * HTTP auth challenges and certificate errors are handled. Page-start, resource and page-finish
 * events are only logged. Load errors reach the user through the activity's showNotice. Auth
 * challenges and SSL errors are cancelled, so the load does not go on. String-URL navigation is
 * loaded back into the same WebView.
 */
package com.prilenor.app.activity.account;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import logging.AppLogger;

public final class ActivityWebViewClient extends WebViewClient {
    /**
     * Owning activity; it is used only to show load errors as notices.
     */
    public final VASWebActivity activity;
    public ActivityWebViewClient(VASWebActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
        AppLogger.debug("VASWebActivity", "onLoadResource: " + url);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        AppLogger.debug("VASWebActivity", "onPageFinished: " + url);
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        AppLogger.debug("VASWebActivity", "onPageStarted: " + url);
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        AppLogger.warn("VASWebActivity", "onReceivedError: " + errorCode + ",\n " + description + "\n, " + failingUrl);
        // The WebView's own error description is the text the user sees; nothing is retried.
        this.activity.showNotice(description, false);
    }

    @Override
    public final void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        // No credentials are supplied here, so the request is cancelled after logging.
        AppLogger.warn("VASWebActivity", "onReceivedHttpAuthRequest: " + host + ", error: " + handler + ", current: " + view.getUrl());
        handler.cancel();
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Both paths cancel, so a page with a certificate problem never continues loading; the try
        // only guards the logging, in case reading the error or its certificate throws.
        try {
            AppLogger.warn("VASWebActivity", "onReceivedSslError: " + error.getUrl() + ", error: " + error);
            AppLogger.warn("VASWebActivity", "checkServerTrusted(cancel): " + error.getCertificate());
            handler.cancel();
        } catch (Exception e) {
            handler.cancel();
            AppLogger.error("VASWebActivity", "onReceivedSslError: " + e.getMessage(), e);
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        AppLogger.debug("VASWebActivity", "shouldOverrideUrlLoading: " + request.getUrl());
        // Defers to the default WebViewClient decision, so the WebView keeps handling
        // request-based navigation itself.
        return super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        AppLogger.debug("VASWebActivity", "shouldOverrideUrlLoading: " + url);
        // Loading the URL into this view and returning true keeps every string-URL link inside
        // this WebView instead of leaving the navigation to the system.
        view.loadUrl(url);
        return true;
    }
}
