/*
 * Holds the context from which facts about the target app are read.
 */
package oblanex;

import android.content.Context;

/**
 * Facts about the app that asset packs are delivered to.
 */
public final class AppInfoSource {
  public final Context context;

  public AppInfoSource(Context context) {
    this.context = context;
  }
}
