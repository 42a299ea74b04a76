package common;

import logging.AppLogger;

/**
 * App-wide helpers of the drawer screens: the app's web host and tagged log lines.
 */
public final class AppUtils {
    /** Host of the carrier's self-care site (pages, XML terms, /86Easy requests). */
    public static final String HOST = "m.carrier.example";

    private AppUtils() {
    }

    public static String getHost() {
        return HOST;
    }

    public static void logDebug(String tag, String msg) {
        AppLogger.debug(tag, msg);
    }

    public static void logError(String tag, String msg) {
        AppLogger.error(tag, msg);
    }
}
