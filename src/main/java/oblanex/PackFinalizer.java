/*
 * Holds the storage, a callbacks provider and a time source, all set once in the constructor. The
 * callbacks stay a Provider, so creating a finalizer never resolves the AssetPackService.
 */
package oblanex;

import internal.Provider;
import time.TimeSource;

/**
 * Completes asset packs whose files are all in place.
 */
public final class PackFinalizer {
  public final PackStorage storage;
  public final Provider<AssetPackService> callbacks;
  public final TimeSource timeSource;

  public PackFinalizer(PackStorage storage, Provider<AssetPackService> callbacks, TimeSource timeSource) {
    this.storage = storage;
    this.callbacks = callbacks;
    this.timeSource = timeSource;
  }
}
