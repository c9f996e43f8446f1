/*
 * Groups providers whose products need no dependencies.
 */
package singletons;

import internal.Provider;
import oblanex.SessionRegistry;
import time.TimeSource;

/**
 * Providers of the bindings that need nothing to be built.
 */
public final class StaticFactories {
  /**
   * Each get() calls the constructor, so every call returns a new instance rather than a shared
   * one.
   */
  public static final Provider<SessionRegistry> sessionRegistryFactory = SessionRegistry::new;
  public static final Provider<TimeSource> timeSourceFactory = TimeSource::new;
}
