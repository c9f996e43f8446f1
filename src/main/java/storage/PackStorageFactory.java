/*
 * Builds a new PackStorage on every get() call.
 */
package storage;

import android.content.Context;

import internal.Provider;
import oblanex.AppInfoSource;
import oblanex.PackStorage;

/**
 * Builds the PackStorage from the context and the AppInfoSource. The variant number names the
 * binding; this factory has one product.
 */
public final class PackStorageFactory implements Provider<PackStorage> {
  public final Provider<Context> contextProvider;
  public final Provider<AppInfoSource> appInfoSourceProvider;

  public PackStorageFactory(Provider<Context> contextProvider, Provider<AppInfoSource> appInfoSourceProvider,
      int variant) {
    this.contextProvider = contextProvider;
    this.appInfoSourceProvider = appInfoSourceProvider;
  }

  @Override
  public PackStorage get() {
    // Both providers are asked again on each call, context first, so two calls give two distinct
    // PackStorage objects.
    return new PackStorage(contextProvider.get(), appInfoSourceProvider.get());
  }
}
