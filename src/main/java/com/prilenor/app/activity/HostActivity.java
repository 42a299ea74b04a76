package com.prilenor.app.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.callbacks.WebDownloadListener;

import com.prilenor.app.view.ProgressWebView;

/**
 * A fragment despite its name: the web page of the exclusive tab, placed by UserExclusiveFragment
 * in its container with the tab's arguments. It loads the address given under
 * "NW_WEBVIEW_URLTOSTRING" (nothing when there is none); links go through WebPageClient, script
 * alerts through WebAlertClient (mode 0), downloads through WebDownloadListener (mode 1).
 */
public final class HostActivity extends Fragment {
    public final String logTag = "UserExclusiveWeb";
    public WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ProgressWebView view = new ProgressWebView(requireContext(), null);
        view.setWebViewClient(new WebPageClient(this));
        view.setWebChromeClient(new WebAlertClient(this, view.getProgressBar(), 0));
        view.setDownloadListener(new WebDownloadListener(this, 1));
        this.webView = view;
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        String url = arguments != null ? arguments.getString("NW_WEBVIEW_URLTOSTRING") : null;
        if (url != null && this.webView != null) {
            this.webView.loadUrl(url);
        }
    }

    /** Leaves the page, as the back key would. */
    public void finish() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (this.webView != null) {
            this.webView.destroy();
            this.webView = null;
        }
    }
}
