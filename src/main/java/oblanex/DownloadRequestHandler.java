/*
 * Holds what download requests need: storage, state store, session registry, lock, platform
 * features and a background executor. Callbacks and the pack manager are kept as providers and
 * resolved only when their get is called. MultiDependencyFactory builds this as variant 1, passing
 * its eight providers in this constructor's order.
 */
package oblanex;

import java.util.concurrent.Executor;

import internal.Provider;
import platform.PlatformFeatures;

/**
 * Handles the app's requests to download asset packs.
 */
public final class DownloadRequestHandler {
  public final PackStorage storage;
  public final Provider<AssetPackService> callbacks;
  public final Provider<PackManager> packManager;
  public final PlatformFeatures platformFeatures;
  public final PackStateStore stateStore;
  public final SessionRegistry sessionRegistry;
  public final SharedLock sharedLock;
  public final Executor executor;

  public DownloadRequestHandler(PackStorage storage, Provider<AssetPackService> callbacks,
      Provider<PackManager> packManager, PlatformFeatures platformFeatures, PackStateStore stateStore,
      SessionRegistry sessionRegistry, SharedLock sharedLock, Executor executor) {
    this.storage = storage;
    this.callbacks = callbacks;
    this.packManager = packManager;
    this.platformFeatures = platformFeatures;
    this.stateStore = stateStore;
    this.sessionRegistry = sessionRegistry;
    this.sharedLock = sharedLock;
    this.executor = executor;
  }
}
