/*
 * A Runnable that loads a URL into a WebView, so the load can be posted to run later. Mode 0 loads
 * directly. Mode 1 stops the current load and clears history before loading. Any other mode,
 * including the 2 set by the two-argument constructor, loads only a non-null URL.
 */
package app.alritra;

import android.webkit.WebView;

public final class LoadUrlTask implements Runnable {
    public final int mode;
    public final String url;
    public final WebView webView;

    public LoadUrlTask(WebView webView, String url) {
        this.mode = 2;
        this.url = url;
        this.webView = webView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                this.webView.loadUrl(this.url);
                return;
            case 1:
                // Stopping and clearing history come before loadUrl, so the new page starts from
                // an emptied back stack.
                WebView webView = this.webView;
                webView.stopLoading();
                webView.clearHistory();
                webView.loadUrl(this.url);
                return;
            default:
                String str = this.url;
                if (str != null) {
                    this.webView.loadUrl(str);
                    return;
                }
                return;
        }
    }

    public LoadUrlTask(WebView webView, String str, int i) {
        this.mode = i;
        this.webView = webView;
        this.url = str;
    }
}
