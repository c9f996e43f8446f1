/*
 * Provider that builds a new AppInfoSource on every get, from whatever context its context
 * provider returns at that moment.
 */
package appinfo;

import android.content.Context;

import internal.Provider;
import oblanex.AppInfoSource;

/**
 * Builds the AppInfoSource from the context.
 */
public final class AppInfoSourceFactory implements Provider<AppInfoSource> {
  public final Provider<Context> contextProvider;

  public AppInfoSourceFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppInfoSource get() {
    return new AppInfoSource(contextProvider.get());
  }
}
