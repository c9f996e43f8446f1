/*
 * Contract for returning the frames of a trace to keep.
 */
package trace;

/**
 * Shortens a stack trace before it is reported.
 */
public interface TraceTrimmer {

    StackTraceElement[] trim(StackTraceElement[] original);
}
