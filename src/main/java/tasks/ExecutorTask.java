package tasks;

import com.prilenor.app.activity.PromptRunnable;

/**
 * Runnable handed to an executor. Kind 1 (the only kind built, by PromptRunnable) runs the
 * PromptRunnable's TaskHost on the executor's thread.
 */
public final class ExecutorTask implements Runnable {
    public final Object owner;
    public final int kind;

    public ExecutorTask(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        ((TaskHost) ((PromptRunnable) this.owner).host).run();
    }
}
