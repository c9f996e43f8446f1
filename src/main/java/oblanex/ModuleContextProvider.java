/*
 * Returns the module's context on every get, so all bindings of the component share one context
 * object.
 */
package oblanex;

import android.content.Context;

import internal.Provider;

/**
 * Provides the context the module was made with.
 */
public final class ModuleContextProvider implements Provider<Context> {
  public final AssetPackModule module;

  public ModuleContextProvider(AssetPackModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return module.context;
  }
}
