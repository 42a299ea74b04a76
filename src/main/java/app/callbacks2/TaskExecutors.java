/*
 * Creates three execution targets together: a single-thread executor that runs tasks one at a time
 * in submission order, a fixed pool of three threads, and a Handler bound to the main looper. The
 * static instance field is volatile, so a reference written by one thread is visible to the
 * others.
 */
package app.callbacks2;

import android.os.Handler;
import android.os.Looper;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskExecutors {
    public static volatile TaskExecutors instance;
    public final ExecutorService serialExecutor;
    public final ExecutorService ioExecutor;
    public final Handler cache;

    public TaskExecutors() {
        ExecutorService serial = Executors.newSingleThreadExecutor();
        Intrinsics.checkNotNullExpressionValue(serial, "newSingleThreadExecutor(...)");
        // At most three tasks run at once; further submissions wait in the pool's queue.
        ExecutorService pool = Executors.newFixedThreadPool(3);
        Intrinsics.checkNotNullExpressionValue(pool, "newFixedThreadPool(...)");
        Handler helper = new Handler(Looper.getMainLooper());
        this.serialExecutor = serial;
        this.ioExecutor = pool;
        this.cache = helper;
    }
}
