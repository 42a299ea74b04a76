package app.webview;

import com.prilenor.app.v3.ui.webview.WebV3Fragment;

/**
 * A step of the WebV3Fragment run on the main thread; kind 1 (the toolbar's Up arrow, MenuHandler) goes
 * back: a page back in the web view's history, or off the page when there is none.
 */
public final class WebV3FragmentTask implements Runnable {
    public final WebV3Fragment fragment;
    public final int kind;

    public WebV3FragmentTask(WebV3Fragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            fragment.handleBack();
        }
    }
}
