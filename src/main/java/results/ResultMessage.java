package results;

import app.ads.BackgroundTaskThread;
import app.ads.WebContentLayout;

import com.prilenor.app.R;

/**
 * Runs on the web view's thread with the outcome of a background ad request (kind 8): the ad page
 * at the resolved address is loaded, or without one the network error text is shown.
 */
public final class ResultMessage implements Runnable {
    private final int kind;
    private final Object source;
    private final String url;
    private final boolean retried;

    public ResultMessage(int kind, Object source, String url, boolean retried) {
        this.kind = kind;
        this.source = source;
        this.url = url;
        this.retried = retried;
    }

    @Override
    public void run() {
        WebContentLayout layout = (WebContentLayout) ((BackgroundTaskThread) source).target;
        if (url != null) {
            layout.webView.loadUrl(url);
        } else {
            layout.setWebTextContent(layout.getContext().getString(R.string.networkError_Text));
        }
    }
}
