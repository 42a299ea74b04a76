package app.webview;

import com.prilenor.app.v3.ui.webview.StudyFragment;

/**
 * A step of the StudyFragment run on the main thread; kind 1 (the toolbar's Up arrow, MenuHandler) goes
 * back: a page back in the web view's history, or off the page when there is none.
 */
public final class StudyFragmentTask implements Runnable {
    public final StudyFragment fragment;
    public final int kind;

    public StudyFragmentTask(StudyFragment fragment, int kind) {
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
