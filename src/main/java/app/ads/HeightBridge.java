/*
 * Receives size reports from page script and posts them to the ad view as a mode-0
 * LayoutSizeRunnable. The second argument becomes sourceWidth and the first becomes sourceHeight.
 * Posting is needed because JavaScript interface calls arrive off the UI thread.
 */
package app.ads;

import android.webkit.JavascriptInterface;

import com.prilenor.app.view.DebitNoteAdWebView;

public final class HeightBridge
{

    public final DebitNoteAdWebView webView;

    public HeightBridge(DebitNoteAdWebView debitnoteadwebview)
    {
        webView = debitnoteadwebview;
    }

    @JavascriptInterface
    public void onHeightChanged(int i, int j)
    {
        LayoutSizeRunnable layoutsizerunnable = new LayoutSizeRunnable(this, j, i, 0);
        webView.post(layoutsizerunnable);
    }
}
