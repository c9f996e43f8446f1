/*
 * Abstract view of one asset pack: its name, numeric status and error message.
 */
package oblanex;

public abstract class AssetPackInfo {
  public abstract String getPackName();
  public abstract int getStatus();
  public abstract String getErrorMessage();
}
