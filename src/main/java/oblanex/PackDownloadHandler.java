/*
 * Holds storage and the session registry as instances, and callbacks and the pack manager as
 * providers resolved only when their get is called.
 */
package oblanex;

import internal.Provider;

/**
 * Handles the downloads of asset packs.
 */
public final class PackDownloadHandler {
  public final PackStorage storage;
  public final Provider<AssetPackService> callbacks;
  public final Provider<PackManager> packManager;
  public final SessionRegistry sessionRegistry;

  public PackDownloadHandler(PackStorage storage, Provider<AssetPackService> callbacks,
      Provider<PackManager> packManager, SessionRegistry sessionRegistry) {
    this.storage = storage;
    this.callbacks = callbacks;
    this.packManager = packManager;
    this.sessionRegistry = sessionRegistry;
  }
}
