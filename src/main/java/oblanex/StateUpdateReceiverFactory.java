/*
 * Builds a new StateUpdateReceiver on each get() call. The package name, session registry,
 * context, AppInfoSource and executor are resolved then. The pack manager provider is passed on
 * uncalled, which keeps construction of the receiver from requiring a finished PackManager.
 */
package oblanex;

import android.content.Context;

import java.util.concurrent.Executor;

import internal.Provider;

/**
 * Builds the StateUpdateReceiver. The pack manager stays a provider, since it is made from the
 * bindings that need this receiver.
 */
public final class StateUpdateReceiverFactory implements Provider<StateUpdateReceiver> {
  public final Provider<String> packageNameProvider;
  public final Provider<PackManager> packManagerProvider;
  public final Provider<SessionRegistry> sessionRegistryProvider;
  public final Provider<Context> contextProvider;
  public final Provider<AppInfoSource> appInfoSourceProvider;
  public final Provider<Executor> executorProvider;

  public StateUpdateReceiverFactory(Provider<String> packageNameProvider, Provider<PackManager> packManagerProvider,
      Provider<SessionRegistry> sessionRegistryProvider, Provider<Context> contextProvider,
      Provider<AppInfoSource> appInfoSourceProvider, Provider<Executor> executorProvider) {
    this.packageNameProvider = packageNameProvider;
    this.packManagerProvider = packManagerProvider;
    this.sessionRegistryProvider = sessionRegistryProvider;
    this.contextProvider = contextProvider;
    this.appInfoSourceProvider = appInfoSourceProvider;
    this.executorProvider = executorProvider;
  }

  @Override
  public StateUpdateReceiver get() {
    // Providers are asked left to right in constructor order. The package name provider is
    // typically the SingleDependencyFactory variant 1, which reads Context.getPackageName() on
    // each call. No instance is cached between calls.
    return new StateUpdateReceiver(packageNameProvider.get(), packManagerProvider, sessionRegistryProvider.get(),
        contextProvider.get(), appInfoSourceProvider.get(), executorProvider.get());
  }
}
