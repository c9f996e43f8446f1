/*
 * One static SharedLockHolder that every AssetPackComponent wraps as its shared-lock provider.
 */
package oblanex;

public final class SharedState {
  public static final shared.SharedLockHolder sharedState = new shared.SharedLockHolder();
}
