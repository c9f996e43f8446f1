/*
 * Holds the collaborators for each stage of turning a downloaded pack into files. The stages run
 * from download handling through verify, patch, extraction steps and finalize, plus cleanup.
 * MultiDependencyFactory builds it as variant 0. Only callbacks stays a provider; the rest are
 * passed as instances.
 */
package oblanex;

import internal.Provider;

/**
 * Takes downloaded asset packs through verifying, patching, extracting and finishing.
 */
public final class ExtractionPipeline {
  public final PackStateStore stateStore;
  public final Provider<AssetPackService> callbacks;
  public final PackDownloadHandler downloadHandler;
  public final PackCleaner cleaner;
  public final PackVerifier verifier;
  public final PackPatcher patcher;
  public final PackFinalizer finalizer;
  public final ExtractionSteps extractionSteps;

  public ExtractionPipeline(PackStateStore stateStore, Provider<AssetPackService> callbacks,
      PackDownloadHandler downloadHandler, PackCleaner cleaner, PackVerifier verifier, PackPatcher patcher,
      PackFinalizer finalizer, ExtractionSteps extractionSteps) {
    this.stateStore = stateStore;
    this.callbacks = callbacks;
    this.downloadHandler = downloadHandler;
    this.cleaner = cleaner;
    this.verifier = verifier;
    this.patcher = patcher;
    this.finalizer = finalizer;
    this.extractionSteps = extractionSteps;
  }
}
