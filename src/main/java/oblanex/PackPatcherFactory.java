/*
 * Builds a new PackPatcher on each get() call. At that point storage, state store, executor and
 * session registry are resolved, while callbacksProvider is passed through uncalled.
 */
package oblanex;

import java.util.concurrent.Executor;

import internal.Provider;

/**
 * Builds the PackPatcher. The callbacks stay a provider: they are filled in after this factory.
 */
public final class PackPatcherFactory implements Provider<PackPatcher> {
  public final Provider<PackStorage> storageProvider;
  public final Provider<AssetPackService> callbacksProvider;
  public final Provider<PackStateStore> stateStoreProvider;
  public final Provider<Executor> executorProvider;
  public final Provider<SessionRegistry> sessionRegistryProvider;

  public PackPatcherFactory(Provider<PackStorage> storageProvider, Provider<AssetPackService> callbacksProvider,
      Provider<PackStateStore> stateStoreProvider, Provider<Executor> executorProvider,
      Provider<SessionRegistry> sessionRegistryProvider) {
    this.storageProvider = storageProvider;
    this.callbacksProvider = callbacksProvider;
    this.stateStoreProvider = stateStoreProvider;
    this.executorProvider = executorProvider;
    this.sessionRegistryProvider = sessionRegistryProvider;
  }

  @Override
  public PackPatcher get() {
    // Argument order matches the PackPatcher constructor, not the order of the fields here, and
    // the providers are asked left to right. Each call resolves them again and makes another
    // PackPatcher.
    return new PackPatcher(storageProvider.get(), callbacksProvider, stateStoreProvider.get(),
        executorProvider.get(), sessionRegistryProvider.get());
  }
}
