/*
 * Builds a new PackStateStore on each get() call. Storage, session registry and executor are
 * resolved then.
 */
package oblanex;

import java.util.concurrent.Executor;

import internal.Provider;

/**
 * Builds the PackStateStore. The callbacks stay a provider: they are filled in after this factory.
 */
public final class PackStateStoreFactory implements Provider<PackStateStore> {
  public final Provider<PackStorage> storageProvider;
  public final Provider<AssetPackService> callbacksProvider;
  public final Provider<SessionRegistry> sessionRegistryProvider;
  public final Provider<Executor> executorProvider;

  public PackStateStoreFactory(Provider<PackStorage> storageProvider, Provider<AssetPackService> callbacksProvider,
      Provider<SessionRegistry> sessionRegistryProvider, Provider<Executor> executorProvider) {
    this.storageProvider = storageProvider;
    this.callbacksProvider = callbacksProvider;
    this.sessionRegistryProvider = sessionRegistryProvider;
    this.executorProvider = executorProvider;
  }

  @Override
  public PackStateStore get() {
    // callbacksProvider is passed through uncalled, and the other three providers are asked left
    // to right. No instance is kept, so every call returns a different store.
    return new PackStateStore(storageProvider.get(), callbacksProvider, sessionRegistryProvider.get(),
        executorProvider.get());
  }
}
