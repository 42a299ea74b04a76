package tasks;

import android.view.View;

import app.ads.BackgroundTaskThread;
import app.ads.WebContentLayout;

/**
 * A task posted by BackgroundTaskThread. Kind 15: the ad had no address to load, so the ad view
 * (the thread's target) collapses. Kind 18: the reference-queue thread failed; the failure is
 * rethrown on the handler's thread.
 */
public final class DelayedTask implements Runnable {
    public final Object target;
    public final int kind;

    public DelayedTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 15:
                ((WebContentLayout) ((BackgroundTaskThread) this.target).target).setVisibility(View.GONE);
                return;
            default:
                throw new RuntimeException((Exception) this.target);
        }
    }
}
