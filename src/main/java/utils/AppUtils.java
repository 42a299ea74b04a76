package utils;

import logging.AppLogger;

/**
 * Helpers of the drawer 86Easy subscribe screen: the app's web host and log lines.
 */
public final class AppUtils {
    private AppUtils() {
    }

    public static String getHost() {
        return common.AppUtils.getHost();
    }

    public static void log(String msg) {
        AppLogger.log(msg);
    }

    public static void logError(String tag, String msg, Throwable t) {
        AppLogger.error(tag, msg, t);
    }
}
