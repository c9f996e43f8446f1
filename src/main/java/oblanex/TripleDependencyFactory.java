/*
 * Lets one raw Provider class serve two bindings. The int chosen at construction picks what get()
 * returns, and raw types hold providers of unrelated element types.
 */
package oblanex;

import internal.Provider;
import time.TimeSource;

/**
 * Builds the product picked by variant from three providers: 0 the PackFinalizer of the storage,
 * the callbacks and the time source; 1 the AssetPackService, which is the service client of the
 * second provider (the context and the update receiver are not needed for it).
 */
public final class TripleDependencyFactory implements Provider<Object> {
  public final Provider first;
  public final Provider second;
  public final Provider third;
  public final int variant;

  public TripleDependencyFactory(Provider first, Provider second, Provider third, int variant) {
    this.first = first;
    this.second = second;
    this.third = third;
    this.variant = variant;
  }

  @Override
  @SuppressWarnings("unchecked")
  public Object get() {
    switch (variant) {
      case 0:
        // first and third are resolved and cast, while second goes in as an unresolved Provider to
        // serve as the finalizer's callbacks.
        return new PackFinalizer((PackStorage) first.get(), second, (TimeSource) third.get());
      case 1:
        // Only second is called here, and its value is cast, so first and third may be any
        // providers.
        return (AssetPackService) second.get();
      default:
        throw new AssertionError(variant);
    }
  }
}
