/*
 * Plain holder of the state store, storage and step source that extraction uses, built by
 * ExtractionStepFactory.
 */
package oblanex;

/**
 * The steps that extract downloaded asset packs into their storage.
 */
public final class ExtractionSteps {
  public final PackStateStore stateStore;
  public final PackStorage storage;
  public final ExtractionStepSource stepSource;

  public ExtractionSteps(PackStateStore stateStore, PackStorage storage, ExtractionStepSource stepSource) {
    this.stateStore = stateStore;
    this.storage = storage;
    this.stepSource = stepSource;
  }
}
