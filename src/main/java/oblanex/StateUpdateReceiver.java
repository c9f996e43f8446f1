/*
 * Holds what handling pack state updates needs, all set once and final. The package name, Context,
 * AppInfoSource and executor are resolved instances. The pack manager is kept as a Provider.
 */
package oblanex;

import android.content.Context;

import java.util.concurrent.Executor;

import internal.Provider;

/**
 * Receives the state updates of the app's asset packs.
 */
public final class StateUpdateReceiver {
  public final String packageName;
  /**
   * Kept unresolved so the receiver can be built while the PackManager is still being built. get()
   * is needed before the manager is used.
   */
  public final Provider<PackManager> packManager;
  public final SessionRegistry sessionRegistry;
  public final Context context;
  public final AppInfoSource appInfoSource;
  public final Executor executor;

  public StateUpdateReceiver(String packageName, Provider<PackManager> packManager,
      SessionRegistry sessionRegistry, Context context, AppInfoSource appInfoSource, Executor executor) {
    this.packageName = packageName;
    this.packManager = packManager;
    this.sessionRegistry = sessionRegistry;
    this.context = context;
    this.appInfoSource = appInfoSource;
    this.executor = executor;
  }
}
