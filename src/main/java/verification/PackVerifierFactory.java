/*
 * Supplies a new PackVerifier on each get call, built around whatever PackStorage the wrapped
 * provider returns at that moment.
 */
package verification;

import internal.Provider;
import oblanex.PackStorage;
import oblanex.PackVerifier;

/**
 * Builds the PackVerifier from the storage.
 */
public final class PackVerifierFactory implements Provider<PackVerifier> {
  public final Provider<PackStorage> storageProvider;

  public PackVerifierFactory(Provider<PackStorage> storageProvider) {
    this.storageProvider = storageProvider;
  }

  @Override
  public PackVerifier get() {
    // Storage is fetched here rather than in the constructor, so the storage provider is only
    // consulted when a verifier is requested.
    return new PackVerifier(storageProvider.get());
  }
}
