/*
 * Holds the Context and AppInfoSource that locating pack files is based on, both fixed at
 * construction.
 */
package oblanex;

import android.content.Context;

/**
 * Where the asset packs of the app are kept on the device.
 */
public final class PackStorage {
  public final Context context;
  public final AppInfoSource appInfoSource;

  public PackStorage(Context context, AppInfoSource appInfoSource) {
    this.context = context;
    this.appInfoSource = appInfoSource;
  }
}
