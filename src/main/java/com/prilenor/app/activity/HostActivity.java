package com.prilenor.app.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.callbacks.WebDownloadListener;
import app.helper.CustomerServiceHelper;
import app.webjs.NavigationJsInterface;
import app.webjs.WebPageActions;

import com.prilenor.app.NWApplication;
import com.prilenor.app.activity.account.UserQrCodeActivity;
import com.prilenor.app.http.dto.LandingBean;

import com.prilenor.app.view.ProgressWebView;

import kotlin.Unit;

/**
 * A fragment despite its name: the web page of the exclusive tab, placed by UserExclusiveFragment
 * in its container with the tab's arguments. It loads the address given under
 * "NW_WEBVIEW_URLTOSTRING", else the member-offers page of the landing data in the app's language
 * (nothing when there is none); links go through WebPageClient, script alerts through
 * WebAlertClient (mode 0), downloads through WebDownloadListener (mode 1). The page reaches the
 * app through NavigationJsInterface (member offers and jumps into the app's screens), under the
 * name the app's web pages use for it. With "showqr" (a member-offer link's) it also opens the
 * customer's QR code, after a login when nobody is logged in, as the tab's login forwards to it
 * (SHOW_USER_QRCODE).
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
        WebPageActions actions = new WebPageActions(this, view);
        view.addJavascriptInterface(new NavigationJsInterface(actions, actions, view), "SunMobileAndroidJs");
        this.webView = view;
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        String url = arguments != null ? arguments.getString("NW_WEBVIEW_URLTOSTRING") : null;
        LandingBean.Memberoffer offers = NWApplication.instance.getMemberOffer();
        if (url == null && offers != null) {
            url = NWApplication.isNotEnglish() ? offers.getUrlChi() : offers.getUrlEng();
        }
        if (url != null && this.webView != null) {
            this.webView.loadUrl(url);
        }
        if (arguments != null && arguments.getBoolean("showqr")) {
            if (NWApplication.instance.isLoggedIn()) {
                CustomerServiceHelper.startActivity(requireActivity(), UserQrCodeActivity.class, null);
            } else {
                CustomerServiceHelper.requireLogin(this, loggedIn -> {
                    if (Boolean.TRUE.equals(loggedIn) && getActivity() != null) {
                        CustomerServiceHelper.startActivity(getActivity(), UserQrCodeActivity.class, null);
                    }
                    return Unit.INSTANCE;
                });
            }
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
