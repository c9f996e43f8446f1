/*
 * Holds what patching needs, all set once and final: the storage and state store it works on, an
 * executor, the session registry, and the callbacks, kept as an unresolved Provider.
 */
package oblanex;

import java.util.concurrent.Executor;

import internal.Provider;

/**
 * Applies patches to downloaded asset packs.
 */
public final class PackPatcher {
  public final PackStorage storage;
  public final Provider<AssetPackService> callbacks;
  public final PackStateStore stateStore;
  public final Executor executor;
  public final SessionRegistry sessionRegistry;

  public PackPatcher(PackStorage storage, Provider<AssetPackService> callbacks, PackStateStore stateStore,
      Executor executor, SessionRegistry sessionRegistry) {
    this.storage = storage;
    this.callbacks = callbacks;
    this.stateStore = stateStore;
    this.executor = executor;
    this.sessionRegistry = sessionRegistry;
  }
}
