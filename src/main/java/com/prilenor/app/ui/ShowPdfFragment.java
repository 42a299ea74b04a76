package com.prilenor.app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import app.alritra.AppWebViewClient;

import com.prilenor.app.activity.WebAlertClient;

/**
 * Shows a document page in a web view: the "url" argument is opened as AppWebViewClient (kind 2)
 * opens links (a PDF through the bundled viewer page, mailto, geo and tel links by the system);
 * script alerts go through WebAlertClient.
 */
public class ShowPdfFragment extends Fragment {
    public final String logTag = "ShowPdfFragment";
    public WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView view = new WebView(requireContext());
        view.getSettings().setJavaScriptEnabled(true);
        AppWebViewClient client = new AppWebViewClient(this, 2);
        view.setWebViewClient(client);
        view.setWebChromeClient(new WebAlertClient(this, null, 3));
        this.webView = view;
        Bundle arguments = getArguments();
        client.openUrl(view, arguments != null ? arguments.getString("url") : null);
        return view;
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
