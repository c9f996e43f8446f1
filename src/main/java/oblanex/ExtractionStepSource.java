/*
 * Keeps the callbacks as a provider, so the service is resolved only when its get is called.
 */
package oblanex;

import internal.Provider;

/**
 * Hands out the steps that extract downloaded asset packs.
 */
public final class ExtractionStepSource {
  public final Provider<AssetPackService> callbacks;

  public ExtractionStepSource(Provider<AssetPackService> callbacks) {
    this.callbacks = callbacks;
  }
}
