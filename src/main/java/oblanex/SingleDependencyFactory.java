/*
 * Lets one Provider class serve two bindings, with the int chosen at construction deciding which
 * object get() returns.
 */
package oblanex;

import android.content.Context;

import internal.Provider;

/**
 * Builds the product picked by variant from one dependency: 0 the PackCleaner of a PackStorage,
 * 1 the package name of a Context.
 */
public final class SingleDependencyFactory implements Provider<Object> {
  public final Provider<?> dependency;
  public final int variant;

  public SingleDependencyFactory(Provider<?> dependency, int variant) {
    this.dependency = dependency;
    this.variant = variant;
  }

  @Override
  public Object get() {
    switch (variant) {
      case 0:
        // dependency.get() is cast to the type the variant expects, so a provider of another type
        // fails here with ClassCastException.
        return new PackCleaner((PackStorage) dependency.get());
      case 1:
        return ((Context) dependency.get()).getPackageName();
      default:
        // An unknown variant fails at the first get(), not at construction, and the variant
        // becomes the AssertionError message.
        throw new AssertionError(variant);
    }
  }
}
