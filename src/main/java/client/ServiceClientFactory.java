/*
 * Builds a new AssetPackServiceClient on every get, from the current context and session registry.
 * Each client creates its own AssetServiceConnection. Two products of this factory therefore bind
 * and queue requests separately.
 */
package client;

import android.content.Context;

import internal.Provider;
import oblanex.AssetPackServiceClient;
import oblanex.SessionRegistry;

/**
 * Builds the client of the Play Store's asset module service. The variant number names the
 * binding; this factory has one product.
 */
public final class ServiceClientFactory implements Provider<AssetPackServiceClient> {
  public final Provider<Context> contextProvider;
  public final Provider<SessionRegistry> sessionRegistryProvider;

  public ServiceClientFactory(Provider<Context> contextProvider, Provider<SessionRegistry> sessionRegistryProvider,
      int variant) {
    this.contextProvider = contextProvider;
    this.sessionRegistryProvider = sessionRegistryProvider;
  }

  @Override
  public AssetPackServiceClient get() {
    return new AssetPackServiceClient(contextProvider.get(), sessionRegistryProvider.get());
  }
}
