/*
 * Handles JavaScript alerts for pages shown by several screens, passing the progress bar to
 * AdWebChromeClient. mode2 decides how the owner is cast: 0 HostActivity, 1 VASWebActivity, 2
 * AlriTraFragment, any other value ShowPdfFragment. Modes 0, 2 and the default log the alert and
 * open a two-button dialog. Its JsDialogClickListener pair receives the JsResult, and each owner
 * gets its own pair of codes. Mode 1 shows a notice and confirms at once. The owner must match the
 * mode or the cast throws.
 */
package com.prilenor.app.activity;

import android.app.Dialog;
import android.content.Context;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.prilenor.app.activity.account.VASWebActivity;
import com.prilenor.app.fragment.AlriTraFragment;
import com.prilenor.app.ui.ShowPdfFragment;
import app.callbacks.AlertDialogs;
import kotlin.jvm.internal.Intrinsics;
import logging.AppLogger;
import app.advert.AdWebChromeClient;
import app.advert.JsDialogClickListener;

public final class WebAlertClient extends AdWebChromeClient {
    public final int mode2;
    public final Object owner;

    public WebAlertClient(Object owner, ProgressBar progressBar, int mode2) {
        super(progressBar);
        this.mode2 = mode2;
        this.owner = owner;
    }

    @Override
    public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        switch (mode2) {
            case 0: {
                Intrinsics.checkNotNullParameter(view, "view");
                Intrinsics.checkNotNullParameter(url, "url");
                Intrinsics.checkNotNullParameter(message, "message");
                Intrinsics.checkNotNullParameter(result, "result");
                HostActivity d1 = (HostActivity) owner;
                AppLogger.error(d1.logTag, "onJsAlert: Url: "+url+"\nMessage: "+message);
                Context context = d1.getContext();
                JsDialogClickListener confirmListener = new JsDialogClickListener(result, 4);
                JsDialogClickListener cancelListener = new JsDialogClickListener(result, 5);
                Dialog dialog = AlertDialogs.create(context, message, confirmListener, cancelListener);
                dialog.show();
                break;
            }
            case 1: {
                VASWebActivity d1 = (VASWebActivity) owner;
                d1.showNotice(message, false);
                // The page's script stays blocked until the JsResult is confirmed or cancelled, so
                // this case resolves it immediately instead of waiting for the notice.
                result.confirm();
                break;
            }
            case 2: {
                Intrinsics.checkNotNullParameter(view, "view");
                Intrinsics.checkNotNullParameter(url, "url");
                Intrinsics.checkNotNullParameter(message, "message");
                Intrinsics.checkNotNullParameter(result, "result");
                AlriTraFragment d1 = (AlriTraFragment) owner;
                AppLogger.error(d1.logTag, "onJsAlert: Url: "+url+"\nMessage: "+message);
                Context context = d1.getContext();
                JsDialogClickListener confirmListener = new JsDialogClickListener(result, 6);
                JsDialogClickListener cancelListener = new JsDialogClickListener(result, 7);
                Dialog dialog = AlertDialogs.create(context, message, confirmListener, cancelListener);
                dialog.show();
                break;
            }
            default: {
                Intrinsics.checkNotNullParameter(view, "view");
                Intrinsics.checkNotNullParameter(url, "url");
                Intrinsics.checkNotNullParameter(message, "message");
                Intrinsics.checkNotNullParameter(result, "result");
                ShowPdfFragment d1 = (ShowPdfFragment) owner;
                AppLogger.error(d1.logTag, "onJsAlert: Url: "+url+"\nMessage: "+message);
                Context context = d1.getContext();
                JsDialogClickListener confirmListener = new JsDialogClickListener(result, 8);
                JsDialogClickListener cancelListener = new JsDialogClickListener(result, 9);
                Dialog dialog = AlertDialogs.create(context, message, confirmListener, cancelListener);
                dialog.show();
            }
        }
        // Returned for every mode, telling the WebView the alert was handled here so it does not
        // show its own dialog.
        return true;
    }
}
