/*
 * Handles the ad WebView's browser callbacks. JavaScript alerts are logged and shown as a native
 * dialog whose two listeners cancel or confirm the JsResult. Load progress shows or hides a
 * ProgressBar, which is created on first use inside the ad view.
 */
package app.ads;

import android.content.Context;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import app.callbacks.AlertDialogs;

import com.prilenor.app.view.DebitNoteAdWebView;

import logging.AppLogger;

public final class WebAdChromeClient extends WebChromeClient
{

    public final DebitNoteAdWebView webView;
    public final Context context;

    public WebAdChromeClient(DebitNoteAdWebView debitnoteadwebview, Context context1)
    {
        webView = debitnoteadwebview;
        context = context1;
    }

    @Override
    public final boolean onJsAlert(WebView webview, String s, String s1, JsResult jsresult)
    {
        AppLogger.info(webView.logTag, (new StringBuilder("onJsAlert: Url: ")).append(s).append("\nMessage: ").append(s1).toString());
        JsDialogClickListener jsdialogclicklistener = new JsDialogClickListener(jsresult, 0);
        JsDialogClickListener jsdialogclicklistener1 = new JsDialogClickListener(jsresult, 1);
        AlertDialogs.create(context, s1, jsdialogclicklistener, jsdialogclicklistener1).show();
        // Returning true tells WebView that the alert is handled here, so the dialog's listeners
        // must settle jsresult.
        return true;
    }

    @Override
    public final void onProgressChanged(WebView webview, int i)
    {
        // Any progress below 100 keeps the bar visible; it is added to the ad layout once and
        // reused on later loads. At 100 it is set to GONE, but only if it exists and is shown.
        if (i != 100)
        {
            if (webView.progressBar == null)
            {
                webView.progressBar = new ProgressBar(webView.context);
                webView.addView(webView.progressBar);
            }
            if (!webView.progressBar.isShown())
            {
                webView.progressBar.setVisibility(0);
                return;
            }
        } else
        if (webView.progressBar != null && webView.progressBar.isShown())
        {
            webView.progressBar.setVisibility(8);
            return;
        }
    }
}
