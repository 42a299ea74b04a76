package com.prilenor.app.view;

import app.core.MessageHandler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.prilenor.app.GestureListener;
import com.prilenor.app.NWApplication;
import com.prilenor.app.R;
import com.prilenor.app.activity.TouchForwarder;
import com.prilenor.app.http.CommunicTools;
import com.prilenor.app.http.dto.LandingBean;

import app.alritra.AppWebViewClient;

import app.ads.WebAdChromeClient;
import app.ads.BackgroundTaskThread;
import app.ads.WebContentLayout;
import app.ads.HeightBridge;

import logging.AppLogger;

/**
 * Hosts the ad held in NWApplication.instance.getDebitNoteAd() inside a WebView, and collapses to GONE when
 * no ad is set.
 */
public class DebitNoteAdWebView extends WebContentLayout
{

    @SuppressWarnings("unused")
    public final static int DEFAULT_FLAG = 0;

    public DebitNoteAdWebView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.logTag = "AdWebView";

        LandingBean.AdBean ad = NWApplication.instance.getDebitNoteAd();
        // Without an ad the constructor returns before context, webView and gestureDetector are
        // assigned, so they stay unset for this instance.
        if (ad == null)
        {
            setVisibility(View.GONE);
            return;
        }

        this.context = context;

        new MessageHandler(this, 3);

        // create the web view and configure it
        webView = new WebView(context);

        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(true);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setSupportMultipleWindows(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(false);
        settings.setAllowFileAccess(false);

        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        webView.setWebChromeClient(new WebAdChromeClient(this, context));
        webView.setWebViewClient(new AppWebViewClient(this, 1));

        // add the web view to the parent view group
        addView(webView);

        gestureDetector = new GestureDetector(context, new GestureListener(this, 2));
        webView.setLongClickable(true);


        webView.setOnTouchListener(new TouchForwarder(this, 1));

        AppLogger.info("DebitNoteAdWebView","initAd getTag="+this.getTag());
        // The tag comes from the layout's android:tag. For "auto_height" the page reports its own
        // height through the "AndroidInterface" bridge, so caching is off and no fixed height is
        // applied.
        if("auto_height".equals(this.getTag())) { //自适应高度的广告，需要在网页中返回计算的高度
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            webView.addJavascriptInterface(new HeightBridge(this), "AndroidInterface");
        } else{ //java端设置的广告高度限制
            int maxHeight = context.getResources().getDimensionPixelOffset(R.dimen.nw_debitnote_ad_maxHeight);
            // Width -1 is MATCH_PARENT, and the height is capped at the dimension resource.
            webView.setLayoutParams(new FrameLayout.LayoutParams(-1, maxHeight));
        }

        String destination = ad.getContentURL();
        AppLogger.info("AdWebView", "SetWebViewRequest: " + destination);
        // When offline, error text is shown and no load is started.
        if (!CommunicTools.isNetworkAvailable(this.context)) {
            setWebTextContent( this.context.getString(R.string.networkError_Text));

        } else {
            if (webView != null) {
                try {
                    (new BackgroundTaskThread(this, destination)).start();
                } catch (Exception e) {
                    // loading failure is ignored
                }
            }

        }
        webView.setTag(ad);
    }
}
