/*
 * Holds the storage, session registry and executor the state store works with. The callbacks are
 * kept as an unresolved Provider, all set once in the constructor.
 */
package oblanex;

import java.util.concurrent.Executor;

import internal.Provider;

/**
 * Keeps the states of the app's asset packs.
 */
public final class PackStateStore {
  public final PackStorage storage;
  public final Provider<AssetPackService> callbacks;
  public final SessionRegistry sessionRegistry;
  public final Executor executor;

  public PackStateStore(PackStorage storage, Provider<AssetPackService> callbacks,
      SessionRegistry sessionRegistry, Executor executor) {
    this.storage = storage;
    this.callbacks = callbacks;
    this.sessionRegistry = sessionRegistry;
    this.executor = executor;
  }
}
