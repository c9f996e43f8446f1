/*
 * Lets one raw Provider class serve two bindings, and the int given at construction picks what
 * get() builds. Each call builds a new object.
 */
package oblanex;

import android.content.Context;

import internal.Provider;
import platform.PlatformFeatures;

/**
 * Builds the product picked by variant from one provider: 0 the ExtractionStepSource of the
 * callbacks, 1 the PlatformFeatures of a Context.
 */
public final class UnaryFactory implements Provider<Object> {
  public final Provider dependency;
  public final int variant;

  public UnaryFactory(Provider dependency, int variant) {
    this.dependency = dependency;
    this.variant = variant;
  }

  @Override
  @SuppressWarnings("unchecked")
  public Object get() {
    switch (variant) {
      case 0:
        // The dependency is passed uncalled, so the step source resolves it itself.
        return new ExtractionStepSource(dependency);
      case 1:
        // This variant resolves the dependency as a Context on every call.
        return new PlatformFeatures((Context) dependency.get());
      default:
        throw new AssertionError(variant);
    }
  }
}
