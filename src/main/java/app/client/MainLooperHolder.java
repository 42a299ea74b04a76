/*
 * Holds one process-wide instance, built when the class loads, that gives access to a shared
 * ObjectCache; the constructor keeps only the cache.
 */
package app.client;

import android.os.Looper;

import app.service.ObjectCache;

public final class MainLooperHolder {

    public static final MainLooperHolder INSTANCE;

    public final ObjectCache helper;

    static {
        final ObjectCache cache = new ObjectCache();
        final Looper mainLooper = Looper.getMainLooper();
        INSTANCE = new MainLooperHolder(cache, mainLooper);
    }

    public MainLooperHolder(ObjectCache helper, Looper looper) {
        this.helper = helper;
    }
}
