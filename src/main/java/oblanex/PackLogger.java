/*
 * Writes error-level log lines under the tag fixed at construction.
 */
package oblanex;

import android.util.Log;

import java.util.Locale;

/**
 * Logs the asset pack client's failures under one tag.
 */
public final class PackLogger {
  public final String tag;

  public PackLogger(String tag) {
    this.tag = tag;
  }

  public void error(Throwable throwable, String format, Object... args) {
    // Locale.US formats numbers the same way whatever the device locale is. Passing the throwable
    // to Log.e prints its stack trace as well.
    Log.e(tag, String.format(Locale.US, format, args), throwable);
  }
}
