package logging

// The app's log (AppLogger) as the top-level functions the drawer's home screen calls.

fun log(msg: String?) = AppLogger.log(msg)

fun logDebug(msg: String?) = AppLogger.debug(msg)

fun logError(msg: String?, t: Throwable?) = AppLogger.error(msg, t)
