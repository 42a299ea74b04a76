package logging

/** Severity of a log line, lowest first. */
enum class LogLevel(val priority: Int) {
    VERBOSE(2), DEBUG(3), INFO(4), WARN(5), ERROR(6);

    /** Negative, zero or positive as this level is below, at or above [other]. */
    fun compareWith(other: LogLevel): Int = compareTo(other)
}
