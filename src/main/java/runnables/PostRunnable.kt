package runnables

/** The drawer screens' post-layout task (runnable.PostRunnable) under the package some screens import it from. */
typealias PostRunnable = runnable.PostRunnable
