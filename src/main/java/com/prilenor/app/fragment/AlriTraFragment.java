package com.prilenor.app.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.prilenor.app.NWApplication;
import com.prilenor.app.activity.WebAlertClient;

import java.io.File;
import java.lang.ref.WeakReference;

import app.alritra.AppWebViewClient;
import app.camera.AppUtils;
import app.callbacks.WebDownloadListener;
import app.helper.CustomerServiceHelper;
import logging.AppLogger;

/**
 * The 86Easy page: a web view on the page given in the arguments under "url" (else the line's
 * 86Easy page), shown once the customer is logged in (a login is asked for first otherwise).
 */
public class AlriTraFragment extends Fragment {
    /** Holds the page's web view without keeping it alive. */
    public static final class WebViewHolder {
        public final WeakReference<WebView> webViewRef;

        public WebViewHolder(WebView webView) {
            this.webViewRef = new WeakReference<>(webView);
        }
    }

    public final String logTag = "AlriTra";
    /** Null while there is no view, or after the renderer was lost. */
    public WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        webView = new WebView(inflater.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new AppWebViewClient(this, 0));
        webView.setWebChromeClient(new WebAlertClient(this, null, 2));
        webView.setDownloadListener(new WebDownloadListener(this, 2));
        root.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ensureLoggedIn();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }

    /** Loads the page when the customer is logged in; otherwise asks for a login and then loads it. */
    public void ensureLoggedIn() {
        if (!NWApplication.instance.isLoggedIn()) {
            CustomerServiceHelper.requireLogin(this, new androidx.room.w_2(this, 8));
            return;
        }
        Bundle arguments = getArguments();
        String url = arguments == null ? null : arguments.getString("url");
        if (url == null) {
            url = pageUrl();
        }
        AppLogger.debug(logTag, "ensureLoggedIn: url=" + url);
        if (url != null && webView != null) {
            webView.loadUrl(url);
        }
    }

    /**
     * The line's 86Easy page (its China number's messages, which the page reloads on an incoming
     * SMS): the line's sid86, subscribe id and China number (AppUtils.buildSubscriberQuery) on the
     * 86Easy host, which gives the subscribe id. The path is a guess.
     */
    public static String pageUrl() {
        NWApplication app = NWApplication.instance;
        return "https://m.telco.example/86Easy/index.html?" + AppUtils.buildSubscriberQuery(app.getCustomer().getSid86(), app.getHkSubscribeId(), app.getTelx());
    }

    /** Has the unread-SMS badges refreshed (the receivers of action.86easy.badge read the count). */
    public void requestSmsUnreadCount() {
        if (getContext() != null) {
            requireContext().sendBroadcast(new Intent("action.86easy.badge").setPackage(requireContext().getPackageName()));
        }
    }

    /** Called once the web view's back history was cleared. */
    public void onHistoryCleared() {
        AppLogger.debug(logTag, "onHistoryCleared");
    }

    /** A uri of the file to hand to another app with the intent (read access granted). */
    public Uri getFileUri(File file, Intent intent) {
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The app's file provider (the manifest's): a file:// uri handed on throws on API 24 and later
        return FileProvider.getUriForFile(requireContext(), requireContext().getPackageName() + ".fileprovider", file);
    }
}
