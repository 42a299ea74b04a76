package tasks;

/**
 * Work that a PromptRunnable of kind 2 hands to its executor; the executor thread runs it.
 */
public interface TaskHost extends Runnable {
}
