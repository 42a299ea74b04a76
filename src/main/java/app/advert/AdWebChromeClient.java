/*
 * WebChromeClient whose behavior depends on the constructor that built it. Mode 0 holds an
 * AdDialogFragment and shows JavaScript alerts as app dialogs. Mode 1 holds a ProgressBar and
 * mirrors page-load progress on it. host is cast to the type that the mode implies.
 */
package app.advert;

import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import app.callbacks.AlertDialogs;
import logging.AppLogger;
import kotlin.jvm.internal.Intrinsics;

public class AdWebChromeClient extends WebChromeClient {
    /**
     * mode and host are set together by the constructors; a mismatch would make the casts below
     * fail.
     */
    public final int mode;
    public final Object host;

    public AdWebChromeClient(ProgressBar progressBar) {
        super();
        this.mode = 1;
        this.host = progressBar;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        switch (this.mode) {
            case 0: {
                Intrinsics.checkNotNullParameter(view, "view");
                Intrinsics.checkNotNullParameter(url, "url");
                Intrinsics.checkNotNullParameter(message, "message");
                Intrinsics.checkNotNullParameter(result, "result");
                AppLogger.warn(((AdDialogFragment) this.host).logTag, "onJsAlert: Url: " + url + "\nMessage: " + message);
                // Returning true tells the WebView the alert is handled, so it waits for the
                // JsResult; that result is given to both dialog listeners.
                AlertDialogs.create(((AdDialogFragment) this.host).requireContext(), message, new JsDialogClickListener(result, 0), new JsDialogClickListener(result, 1)).show();
                return true;
            }
            default:
                // Mode 1 keeps the platform's default alert handling.
                return super.onJsAlert(view, url, message, result);
        }
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        switch (this.mode) {
            case 0: {
                AdDialogFragment fragment = (AdDialogFragment) this.host;
                Intrinsics.checkNotNullParameter(view, "view");
                if (newProgress == 100) {
                } else {
                }
                return;
            }
            default: {
                ProgressBar progressbar = (ProgressBar) this.host;
                // A null ProgressBar makes progress updates a no-op.
                if (progressbar != null) {
                    progressbar.setProgress(newProgress);
                    AppLogger.log("ProgressWebView", "onProgressChanged: " + newProgress);
                    // At 100 the bar is hidden and reset to 0; any lower value shows it again, so
                    // a new load after a finished one brings it back.
                    if (newProgress == 100) {
                        progressbar.setVisibility(View.GONE);
                        progressbar.setProgress(0);
                    } else if (progressbar.getVisibility() == View.GONE) {
                        progressbar.setVisibility(View.VISIBLE);
                    }
                }
                return;
            }
        }
    }

    public AdWebChromeClient(AdDialogFragment fragment) {
        super();
        this.mode = 0;
        this.host = fragment;
    }
}
