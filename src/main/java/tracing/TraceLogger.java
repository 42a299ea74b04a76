package tracing;

import logging.AppLogger;

/**
 * Trace lines of the 86Easy flow, written to the app log at verbose level.
 */
public final class TraceLogger {
    public static final TraceLogger INSTANCE = new TraceLogger();

    private TraceLogger() {
    }

    public static void trace(String tag, String msg) {
        AppLogger.verbose(tag, msg);
    }
}
