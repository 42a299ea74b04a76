package app.webview;

import com.prilenor.app.v3.ui.webview.WebV3Fragment;

/**
 * A step of WebV3Fragment run on the main thread. Kind 1 (MenuHandler, the Up arrow): back in the page's
 * history, or off the page when there is none.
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
