package app.log;

import logging.AppLogger;

/** The app's log under the name the web pages' chrome client (WebChromeHandler) writes to; it writes through AppLogger. */
public final class LogUtil {
    private LogUtil() {
    }

    public static void debug(String tag, String message) {
        AppLogger.debug(tag, message);
    }

    public static void error(String tag, String message) {
        AppLogger.error(tag, message);
    }
}
