/*
 * Hosts a web page for one value-added service, built from the "INTENT_SAFETYNET" number:
 * CallFiltering when the "VAS" extra says so, otherwise the SafetyNet report. onCreate sets the
 * title and, for call filtering, registers activity-result launchers. It then builds a
 * ProgressWebView with a JavaScript bridge named "web5gAndroid", adds it to the container and
 * loads the chosen address. Back presses walk the page history before leaving, and getScreenName
 * reports the title currently shown.
 */
package com.prilenor.app.activity.account;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.result.contract.ActivityResultContracts;

import app.camera.AppUtils;

import app.advert.ClickHandler;

import webjs.JsBridgeHost;

import app.webjs.VasJsBridge;

import sysinfo.SystemInfoProvider;

import com.prilenor.app.R;
import com.prilenor.app.activity.BaseActivity;
import com.prilenor.app.activity.WebAlertClient;
import com.prilenor.app.dto.VAS;
import com.prilenor.app.view.ProgressWebView;

import logging.AppLogger;

public class VASWebActivity extends BaseActivity implements JsBridgeHost {

    public VasJsBridge jsBridge;
    public FrameLayout webContainer;
    public ProgressWebView webView;
    public VAS vasType;
    public String pendingUrl = "";
    public static final int DEFAULT_STATE = 0;

    @Override
    public final void onBackPressed() {
        // webView is null until onCreate builds it; while the page has history, back goes to the
        // previous page instead of closing the screen.
        WebView webView = this.webView;
        if (webView != null && webView.canGoBack()) {
            this.webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_vas_web);

        TextView titleText = this.findViewById(R.id.txt_navigation_title);
        titleText.setText(R.string.nw_account_safetynet);

        View backBtn = this.findViewById(R.id.btn_back_left_arrow);
        backBtn.setOnClickListener(new ClickHandler(this, 8));

        this.webContainer = this.findViewById(R.id.safetynet_webView);

        // Without the extra, vasType stays null and the SafetyNet branch is taken.
        if (this.getIntent().hasExtra("VAS")) {
            this.vasType = (VAS) this.getIntent().getSerializableExtra("VAS");
            if (this.vasType == VAS.CallFiltering) {
                titleText.setText(R.string.vas_call_filter_name);
                // AndroidX requires registerForActivityResult to run before the activity reaches
                // STARTED, which is why these registrations happen in onCreate.
                AppUtils.registerActivityResultLauncher(this);
                AppUtils.dialogLauncher = registerForActivityResult(new ActivityResultContracts.PickContact(), new SystemInfoProvider(17));
                registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new SystemInfoProvider(18));
            }
        }


        String msisdn = this.getIntent().getStringExtra("INTENT_SAFETYNET");
        this.webView = new ProgressWebView(this, null);
        this.webView.getSettings().setBuiltInZoomControls(false);
        this.webView.getSettings().setSupportZoom(false);
        this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        this.webView.getSettings().setDatabaseEnabled(true);
        // MIXED_CONTENT_NEVER_ALLOW blocks http resources inside an https page.
        this.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        this.jsBridge = new VasJsBridge(this);
        // Page scripts reach the bridge's exposed methods as the global object web5gAndroid.
        this.webView.addJavascriptInterface(this.jsBridge, "web5gAndroid");
        this.webView.setWebChromeClient(new WebAlertClient(this, webView.getProgressBar(), 1));
        this.webView.setWebViewClient(new ActivityWebViewClient(this));
        this.webContainer.addView(this.webView);

        if (vasType == VAS.CallFiltering) {
            AppLogger.debug("VASWebActivity", ("CallFilter url=>" + AppUtils.getCallFilteringUrl(BaseActivity.app.getCustomerPhone(), msisdn)));
            webView.loadUrl(AppUtils.getCallFilteringUrl(BaseActivity.app.getCustomerPhone(), msisdn));
        } else {
            AppLogger.debug("VASWebActivity", ("SafetyNet url=>" + AppUtils.getSafetyNetReportUrl(msisdn)));
            webView.loadUrl(AppUtils.getSafetyNetReportUrl(msisdn));
        }

    }

    @Override
    public final String getScreenName() {
        StringBuilder sb = new StringBuilder();
        // Gives "<my account label>-<title>"; after the CallFiltering title change, the second
        // part is the call filter name.
        sb.append(this.getString(R.string.nw_home_name_item_myaccount))
                .append("-")
                .append(this.<TextView>findViewById(R.id.txt_navigation_title).getText());
        return sb.toString();
    }
}
