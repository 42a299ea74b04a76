/*
 * A WebView with a thin horizontal ProgressBar laid over its top edge; the bar is handed to the
 * AdWebChromeClient. The constructor sizes and places the bar, sets zoom, viewport, storage and
 * cache options, and clears the cache. onScrollChanged then moves the bar with the scroll offset
 * so it stays at the visible top.
 */
package com.prilenor.app.view;

import app.advert.AdWebChromeClient;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.prilenor.app.R;

public class ProgressWebView extends WebView {
    public final ProgressBar progressBar;

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        progressBar = new ProgressBar(context, attrs, android.R.attr.progressBarStyleHorizontal);
        // The height is 3dp rounded to pixels: at density 2.0 it is (int)(6.5) = 6 px, and at 1.5
        // it is 5 px. x and y start at 0.
        AbsoluteLayout.LayoutParams layoutParams = new AbsoluteLayout.LayoutParams(
                AbsoluteLayout.LayoutParams.MATCH_PARENT, (int) (3 * getContext().getResources()
                .getDisplayMetrics().density + 0.5f), 0, 0);

        progressBar.setLayoutParams(layoutParams);
        progressBar.setProgressDrawable(context.getDrawable(R.drawable.wv_progress_bar_color_state));
        addView(progressBar);

        this.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        this.setInitialScale(1);

        WebSettings mWebSettings = this.getSettings();
        mWebSettings.setJavaScriptEnabled(true);

        // 隐藏缩放按钮
        mWebSettings.setDisplayZoomControls(false);
        mWebSettings.setBuiltInZoomControls(true); // 可以缩放

        mWebSettings.setLoadsImagesAutomatically(true);
        mWebSettings.setSupportMultipleWindows(false);

        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(false);
        mWebSettings.setAllowFileAccess(true);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setDatabaseEnabled(true);
        mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setUseWideViewPort(true);
        // clearCache(true) also removes disk files, and the WebView cache is shared by the app's
        // WebViews, so each new instance empties it for all of them.
        this.clearCache(true);
        requestFocus();

        this.setWebChromeClient(new AdWebChromeClient(progressBar));
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    // keeps the progress bar pinned to the visible top edge while scrolling
    @Override
    public final void onScrollChanged(int l, int t, int oldl, int oldt) {
        AbsoluteLayout.LayoutParams lp;
        // The check covers calls that arrive before the constructor has assigned the final field,
        // such as any made during the WebView super constructor.
        if (progressBar == null)
            return;

        lp = (AbsoluteLayout.LayoutParams) progressBar.getLayoutParams();
        lp.x = l;
        lp.y = t;
        progressBar.setLayoutParams(lp);

        super.onScrollChanged(l, t, oldl, oldt);
    }
}
