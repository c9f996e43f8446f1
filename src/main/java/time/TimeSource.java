package time;

/**
 * The clock that asset pack states are stamped with.
 */
public final class TimeSource {
}
