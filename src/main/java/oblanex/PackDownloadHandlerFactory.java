/*
 * Builds a new PackDownloadHandler on each get() call from four other providers. Storage and
 * session registry are resolved when get() runs. The callbacks and pack manager providers are
 * passed on unresolved, so building the handler never calls get() on either of them.
 */
package oblanex;

import internal.Provider;

/**
 * Builds the PackDownloadHandler. The callbacks and the pack manager stay providers: they are
 * filled in after this factory.
 */
public final class PackDownloadHandlerFactory implements Provider<PackDownloadHandler> {
  public final Provider<PackStorage> storageProvider;
  public final Provider<AssetPackService> callbacksProvider;
  public final Provider<PackManager> packManagerProvider;
  public final Provider<SessionRegistry> sessionRegistryProvider;

  public PackDownloadHandlerFactory(Provider<PackStorage> storageProvider,
      Provider<AssetPackService> callbacksProvider, Provider<PackManager> packManagerProvider,
      Provider<SessionRegistry> sessionRegistryProvider) {
    this.storageProvider = storageProvider;
    this.callbacksProvider = callbacksProvider;
    this.packManagerProvider = packManagerProvider;
    this.sessionRegistryProvider = sessionRegistryProvider;
  }

  @Override
  public PackDownloadHandler get() {
    // Java evaluates arguments left to right, so storage is resolved before the session registry.
    // Nothing is cached: a second get() asks both providers again and returns a different handler.
    return new PackDownloadHandler(storageProvider.get(), callbacksProvider, packManagerProvider,
        sessionRegistryProvider.get());
  }
}
