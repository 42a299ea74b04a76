package app.concurrent;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The app's shared background executor (list diffing and other work off the main thread).
 */
public final class AppExecutors {
    private static volatile AppExecutors instance;

    /** Runs tasks one after another on a background thread. */
    public final Executor executor = Executors.newSingleThreadExecutor();

    /** The same executor, as the drawer's view model names it. */
    public Executor getBackground() {
        return executor;
    }

    private AppExecutors() {
    }

    public static AppExecutors getInstance() {
        if (instance == null) {
            synchronized (AppExecutors.class) {
                if (instance == null) {
                    instance = new AppExecutors();
                }
            }
        }
        return instance;
    }
}
