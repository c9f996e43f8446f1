/*
 * Holds the Context used to find what the platform offers, fixed at construction.
 */
package platform;

import android.content.Context;

/**
 * What the device's platform offers for asset packs.
 */
public final class PlatformFeatures {
  public final Context context;

  public PlatformFeatures(Context context) {
    this.context = context;
  }
}
