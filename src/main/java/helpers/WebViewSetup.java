package helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import app.advert.AdWebChromeClient;
import app.callbacks.WebDownloadListener;

import com.prilenor.app.UrlLauncherUtils;
import com.prilenor.app.view.ProgressWebView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Sets up the web view of a v3 web page (study tab, WebV3Fragment): pages load in the view,
 * mailto, tel and geo links go to the system; the progress bar follows the load; downloads go to
 * the download manager. The callbacks are optional (null: not called): onPageFinished and
 * onPageStarted when a page finishes or starts loading, onReceivedTitle with the page's title.
 */
public final class WebViewSetup {
    private WebViewSetup() {
    }

    public static void configure(ProgressWebView webView, Fragment fragment, Function0 onPageFinished,
            Function0 onPageStarted, Function1 onReceivedTitle) {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (onPageStarted != null) {
                    onPageStarted.invoke();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (onPageFinished != null) {
                    onPageFinished.invoke();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                if (url.startsWith("mailto:") || url.startsWith("tel:") || url.startsWith("geo:")) {
                    Context context = fragment.getContext();
                    if (context != null) {
                        UrlLauncherUtils.openUri(context, url);
                    }
                    return true;
                }
                return false;
            }
        });
        webView.setWebChromeClient(new AdWebChromeClient(webView.getProgressBar()) {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (onReceivedTitle != null) {
                    onReceivedTitle.invoke(title);
                }
            }
        });
        webView.setDownloadListener(new WebDownloadListener(webView, 0));
    }
}
