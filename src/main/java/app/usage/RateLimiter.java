package app.usage;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * Decides whether data under a key is due for a new fetch: the first request for a key, and any
 * request more than the timeout after the last one that was allowed, are let through.
 */
public final class RateLimiter {
    private final HashMap<String, Long> timestamps = new HashMap<>();
    private final long timeoutMillis;

    public RateLimiter(int timeout, TimeUnit unit) {
        this.timeoutMillis = unit.toMillis(timeout);
    }

    public synchronized boolean shouldFetch(String key) {
        Long lastFetched = timestamps.get(key);
        long now = SystemClock.uptimeMillis();
        if (lastFetched == null || now - lastFetched > timeoutMillis) {
            timestamps.put(key, now);
            return true;
        }
        return false;
    }
}
