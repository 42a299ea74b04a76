package ib;

import logging.AppLogger;

/**
 * Static logging entry point; writes through the app logger.
 */
public final class LogUtil {
    private LogUtil() {
    }

    public static void log(String message) {
        AppLogger.log(message);
    }
}
