/*
 * Builds a new PackManager on each get() call from nine providers. It keeps them all unresolved
 * until get() runs, so this factory can be created before any of its dependencies exist. The
 * callbacks provider is never called here: it is handed to the manager as it is. That allows the
 * AssetPackService to be built after this factory, even though the service depends on objects the
 * manager sits among.
 */
package oblanex;

import android.content.Context;

import java.util.concurrent.Executor;

import internal.Provider;
import time.TimeSource;

/**
 * Builds the PackManager. The callbacks stay a provider: they are filled in after this factory.
 */
public final class PackManagerFactory implements Provider<PackManager> {
  public final Provider<Context> contextProvider;
  public final Provider<PackStateStore> stateStoreProvider;
  public final Provider<ExtractionPipeline> pipelineProvider;
  public final Provider<AssetPackService> callbacksProvider;
  public final Provider<SessionRegistry> sessionRegistryProvider;
  public final Provider<SharedLock> sharedLockProvider;
  public final Provider<TimeSource> timeSourceProvider;
  public final Provider<Executor> executorProvider;
  public final Provider<BinaryReader> binaryReaderProvider;

  public PackManagerFactory(Provider<Context> contextProvider, Provider<PackStateStore> stateStoreProvider,
      Provider<ExtractionPipeline> pipelineProvider, Provider<AssetPackService> callbacksProvider,
      Provider<SessionRegistry> sessionRegistryProvider, Provider<SharedLock> sharedLockProvider,
      Provider<TimeSource> timeSourceProvider, Provider<Executor> executorProvider,
      Provider<BinaryReader> binaryReaderProvider) {
    this.contextProvider = contextProvider;
    this.stateStoreProvider = stateStoreProvider;
    this.pipelineProvider = pipelineProvider;
    this.callbacksProvider = callbacksProvider;
    this.sessionRegistryProvider = sessionRegistryProvider;
    this.sharedLockProvider = sharedLockProvider;
    this.timeSourceProvider = timeSourceProvider;
    this.executorProvider = executorProvider;
    this.binaryReaderProvider = binaryReaderProvider;
  }

  @Override
  public PackManager get() {
    // Arguments are evaluated left to right, so the providers are asked in constructor order, and
    // callbacksProvider is skipped. Nothing is cached: each get() builds another PackManager and
    // asks every other provider again.
    return new PackManager(contextProvider.get(), stateStoreProvider.get(), pipelineProvider.get(),
        callbacksProvider, sessionRegistryProvider.get(), sharedLockProvider.get(), timeSourceProvider.get(),
        executorProvider.get(), binaryReaderProvider.get());
  }
}
