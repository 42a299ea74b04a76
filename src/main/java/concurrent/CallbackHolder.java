package concurrent;

import java.util.concurrent.Executor;

/**
 * The executor a PromptRunnable of kind 2 dispatches its host's work to.
 */
public interface CallbackHolder extends Executor {
}
