package widget;

import android.view.View;
import android.widget.ProgressBar;

/**
 * Posted to a progress bar's view: kind 2 shows it (a request starts), kind 3 hides it (it ended).
 */
public final class ProgressBarAction implements Runnable {
    private final ProgressBar progressBar;
    private final int kind;

    public ProgressBarAction(ProgressBar progressBar, int kind) {
        this.progressBar = progressBar;
        this.kind = kind;
    }

    @Override
    public void run() {
        progressBar.setVisibility(kind == 2 ? View.VISIBLE : View.GONE);
    }
}
