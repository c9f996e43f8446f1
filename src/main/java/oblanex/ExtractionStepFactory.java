/*
 * Provider that builds a new ExtractionSteps on every get, asking each of its three providers at
 * that moment. Whether the state store, storage and step source are shared across products depends
 * on what those providers return, for example a CachingProvider.
 */
package oblanex;

import internal.Provider;

/**
 * Builds the ExtractionSteps from the state store, the storage and the step source.
 */
public final class ExtractionStepFactory implements Provider<ExtractionSteps> {
  public final Provider<PackStateStore> stateStoreProvider;
  public final Provider<PackStorage> storageProvider;
  public final Provider<ExtractionStepSource> stepSourceProvider;

  public ExtractionStepFactory(Provider<PackStateStore> stateStoreProvider, Provider<PackStorage> storageProvider,
      Provider<ExtractionStepSource> stepSourceProvider) {
    this.stateStoreProvider = stateStoreProvider;
    this.storageProvider = storageProvider;
    this.stepSourceProvider = stepSourceProvider;
  }

  @Override
  public ExtractionSteps get() {
    return new ExtractionSteps(stateStoreProvider.get(), storageProvider.get(), stepSourceProvider.get());
  }
}
