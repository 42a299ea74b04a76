/*
 * Sends every log call, under its many names, through one private write method. That method drops
 * lines below minLevel and prints the rest to the Android log with the level's priority.
 */
package logging

import android.util.Log

/**
 * The app's logger: writes to the Android log, under the given tag or the app's, every line at or
 * above [minLevel].
 */
object AppLogger {
    /**
     * Used whenever a call gives no tag or a null tag.
     */
    private const val TAG = "NWApp"

    /**
     * Lets Java code reach the object as AppLogger.instance.
     */
    @JvmField
    val instance: AppLogger = this

    /** Lines below this level are dropped. */
    @JvmField
    var minLevel: LogLevel = LogLevel.DEBUG

    private fun write(level: LogLevel, tag: String?, msg: String?, t: Throwable? = null) {
        // Uses the enum's declared order; for example, with minLevel INFO a DEBUG line is dropped
        // and a WARN line is printed.
        if (level < minLevel) return
        // A null message prints as "null". A throwable's stack trace follows the message on a new
        // line.
        val text = if (t == null) msg.toString() else msg.toString() + '\n' + Log.getStackTraceString(t)
        Log.println(level.priority, tag ?: TAG, text)
    }

    /**
     * log, debug and logDebug all write at DEBUG.
     */
    @JvmStatic fun log(msg: String?) = write(LogLevel.DEBUG, null, msg)
    @JvmStatic fun log(tag: String?, msg: String?) = write(LogLevel.DEBUG, tag, msg)
    @JvmStatic fun verbose(msg: String?) = write(LogLevel.VERBOSE, null, msg)
    @JvmStatic fun verbose(tag: String?, msg: String?) = write(LogLevel.VERBOSE, tag, msg)
    @JvmStatic fun debug(msg: String?) = write(LogLevel.DEBUG, null, msg)
    @JvmStatic fun debug(tag: String?, msg: String?) = write(LogLevel.DEBUG, tag, msg)
    @JvmStatic fun info(msg: String?) = write(LogLevel.INFO, null, msg)
    @JvmStatic fun info(tag: String?, msg: String?) = write(LogLevel.INFO, tag, msg)
    @JvmStatic fun warn(msg: String?) = write(LogLevel.WARN, null, msg)
    @JvmStatic fun warn(tag: String?, msg: String?) = write(LogLevel.WARN, tag, msg)
    @JvmStatic fun error(msg: String?) = write(LogLevel.ERROR, null, msg)
    @JvmStatic fun error(tag: String?, msg: String?) = write(LogLevel.ERROR, tag, msg)
    @JvmStatic fun error(msg: String?, t: Throwable?) = write(LogLevel.ERROR, null, msg, t)
    @JvmStatic fun error(tag: String?, msg: String?, t: Throwable?) = write(LogLevel.ERROR, tag, msg, t)
    /**
     * logException and exception write at ERROR, the same as error.
     */
    @JvmStatic fun logException(msg: String?) = write(LogLevel.ERROR, null, msg)
    @JvmStatic fun logException(msg: String?, t: Throwable?) = write(LogLevel.ERROR, null, msg, t)
    @JvmStatic fun logException(tag: String?, msg: String?, t: Throwable?) = write(LogLevel.ERROR, tag, msg, t)
    @JvmStatic fun logDebug(tag: String?, msg: String?) = write(LogLevel.DEBUG, tag, msg)
    @JvmStatic fun exception(msg: String?, t: Throwable?) = write(LogLevel.ERROR, null, msg, t)
}
