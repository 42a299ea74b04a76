package app.webview;

import com.prilenor.app.v3.ui.webview.StudyFragment;

/**
 * A step of StudyFragment run on the main thread. Kind 1 (MenuHandler, the Up arrow): back in the page's
 * history, or off the page when there is none.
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
