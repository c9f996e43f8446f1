/*
 * Root input of the component; ModuleContextProvider hands its context to every binding that needs
 * one.
 */
package oblanex;

import android.content.Context;

/**
 * What the asset pack component is built from: the app's context.
 */
public final class AssetPackModule {
  public final Context context;

  public AssetPackModule(Context context) {
    this.context = context;
  }
}
