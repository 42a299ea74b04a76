/*
 * A Runnable that performs one WebView history action, chosen by mode. Modes 0 and 3 reload, and
 * mode 1 and any unknown mode clear history. Mode 2 jumps back to the first history entry.
 */
package app.alritra;

import android.webkit.WebView;

public final class WebViewActionTask implements Runnable {
    public final int mode;
    public final WebView webView;

    public WebViewActionTask(WebView webView, int i) {
        this.mode = i;
        this.webView = webView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                this.webView.reload();
                return;
            case 1:
                this.webView.clearHistory();
                return;
            case 2:
                // Go back to the first entry of the history
                WebView webView = this.webView;
                // Example: with currentIndex 3, goBackOrForward(-3) lands on index 0. An empty
                // back-forward list skips the jump.
                int size = webView.copyBackForwardList().getSize();
                if (size > 0) {
                    webView.goBackOrForward(-webView.copyBackForwardList().getCurrentIndex());
                    return;
                }
                return;
            case 3:
                this.webView.reload();
                return;
            default:
                this.webView.clearHistory();
                return;
        }
    }
}
