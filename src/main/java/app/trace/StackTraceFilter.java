/*
 * A single-method contract that takes a stack trace array and returns a filtered array in its
 * place.
 */
package app.trace;

public interface StackTraceFilter {
    StackTraceElement[] filterStackTrace(StackTraceElement[] original);
}
