/*
 * Hands out one SharedLock instance.
 */
package shared;

import internal.Provider;
import oblanex.SharedLock;

/**
 * Holds the one lock that it provides to every component.
 */
public final class SharedLockHolder implements Provider<SharedLock> {
  /**
   * Created once with the holder, and every get() returns this same instance.
   */
  public final SharedLock lock = new SharedLock();

  @Override
  public SharedLock get() {
    return lock;
  }
}
