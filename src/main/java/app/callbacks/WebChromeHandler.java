/*
 * A WebChromeClient that replaces JavaScript alerts with the app's own dialog, passes each
 * received page title to an optional callback, and logs file chooser requests. The progress bar
 * goes to the parent AdWebChromeClient, and the web view is kept for its context when dialogs are
 * built.
 */
package app.callbacks;

import android.net.Uri;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import app.advert.AdWebChromeClient;
import app.advert.JsDialogClickListener;
import com.prilenor.app.view.ProgressWebView;

import java.util.Arrays;
import java.util.Locale;

import constants.ActionCodes;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import app.log.LogUtil;

public final class WebChromeHandler extends AdWebChromeClient {
    /**
     * Receives the page title. It may be null, in which case titles reach only the parent.
     */
    public final Function1 titleCallback;
    public final ProgressWebView webView;

    public WebChromeHandler(Function1 titleCallback, ProgressWebView progressWebView, ProgressBar progressBar) {
        super(progressBar);
        this.titleCallback = titleCallback;
        this.webView = progressWebView;
    }

    @Override // android.webkit.WebChromeClient
    public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(result, "result");
        LogUtil.debug("WebViewFragment", "onJsAlert: Url: " + url + "\nMessage: " + message);
        // Both click listeners hold the JsResult, so completing the alert is left to them.
        // Returning true tells the WebView not to show its own default alert.
        AppDialog.createDialog(this.webView.getContext(), message, new JsDialogClickListener(result, 2), new JsDialogClickListener(result, 3)).show();
        return true;
    }

    @Override // android.webkit.WebChromeClient
    public final void onReceivedTitle(WebView view, String title) {
        Function1 function1;
        super.onReceivedTitle(view, title);
        // The parent's handling runs first, and a null title is never forwarded.
        if (this.titleCallback == null || title == null || (function1 = this.titleCallback) == null) {
            return;
        }
        function1.invoke(title);
    }

    @Override // android.webkit.WebChromeClient
    public final boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        String url = view != null ? view.getUrl() : null;
        // Each parameter read is guarded, so a null params object logs null for every field
        // instead of throwing. Arrays.toString also prints null for a null array.
        String arrays = Arrays.toString(fileChooserParams != null ? fileChooserParams.getAcceptTypes() : null);
        String filenameHint = fileChooserParams != null ? fileChooserParams.getFilenameHint() : null;
        CharSequence title = fileChooserParams != null ? fileChooserParams.getTitle() : null;
        Integer valueOf = fileChooserParams != null ? Integer.valueOf(fileChooserParams.getMode()) : null;
        Boolean valueOf2 = fileChooserParams != null ? Boolean.valueOf(fileChooserParams.isCaptureEnabled()) : null;
        StringBuilder builder = ActionCodes.builder("onShowFileChooser: ", url, ", ", arrays, ", ");
        builder.append(filenameHint);
        builder.append(", ");
        builder.append((Object) title);
        builder.append(", ");
        builder.append(valueOf);
        builder.append(", ");
        builder.append(valueOf2);
        // Logged at error level under the same tag as the alert log.
        LogUtil.error("WebViewFragment", builder.toString());
        if (fileChooserParams != null && fileChooserParams.getAcceptTypes() != null) {
            for (String acceptType : fileChooserParams.getAcceptTypes()) {
                // A null entry among the accept types throws NullPointerException here.
                Intrinsics.checkNotNull(acceptType);
                Locale locale = Locale.getDefault();
                Intrinsics.checkNotNullExpressionValue(locale, "getDefault(...)");
                String lowerCase = acceptType.toLowerCase(locale);
                Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
                if (!"image/*".equals(lowerCase)) {
                    Locale locale2 = Locale.getDefault();
                    Intrinsics.checkNotNullExpressionValue(locale2, "getDefault(...)");
                    String lowerCase2 = acceptType.toLowerCase(locale2);
                    Intrinsics.checkNotNullExpressionValue(lowerCase2, "toLowerCase(...)");
                    if (!"*/*".equals(lowerCase2)) {
                        Locale locale3 = Locale.getDefault();
                        Intrinsics.checkNotNullExpressionValue(locale3, "getDefault(...)");
                        String lowerCase3 = acceptType.toLowerCase(locale3);
                        Intrinsics.checkNotNullExpressionValue(lowerCase3, "toLowerCase(...)");
                        "*".equals(lowerCase3);
                    }
                }
            }
        }
        return true;
    }
}
