package oblanex;

/**
 * The lock that every asset pack component shares.
 */
public final class SharedLock {
}
