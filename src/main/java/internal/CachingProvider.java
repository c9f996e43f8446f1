/*
 * Memoizing provider whose get is synchronized, so concurrent first calls ask the wrapped provider
 * only once.
 */
package internal;

/**
 * Asks the wrapped provider once and keeps its value for every later call.
 */
public final class CachingProvider<T> implements Provider<T> {
  /**
   * A dedicated sentinel rather than null marks the empty state, so a null value is cached too.
   */
  public static final Object UNSET = new Object();

  public final Provider<T> provider;
  public Object instance = UNSET;

  public CachingProvider(Provider<T> provider) {
    this.provider = provider;
  }

  @Override
  @SuppressWarnings("unchecked")
  public synchronized T get() {
    if (instance == UNSET) {
      instance = provider.get();
    }
    return (T) instance;
  }
}
