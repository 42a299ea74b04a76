package t;

import logging.AppLogger;

import okhttp3.logging.HttpLoggingInterceptor;

/** Writes OkHttp's log lines to the app's logger. */
public final class HttpLogger implements HttpLoggingInterceptor.Logger {
    public final int kind;

    public HttpLogger(int kind) {
        this.kind = kind;
    }

    @Override
    public void log(String message) {
        AppLogger.debug("OkHttp", message);
    }
}
