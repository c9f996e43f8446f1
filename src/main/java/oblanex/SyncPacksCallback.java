/*
 * Passes the service's answer bundle itself to the caller, rather than a fixed value, while
 * failures still go through the inherited onError.
 */
package oblanex;

import android.os.Bundle;

import tasks.TaskCompletion;

/**
 * Completes the caller's completion with the pack states the asset module service answers.
 */
public final class SyncPacksCallback extends ServiceCallback<Bundle> {
  public SyncPacksCallback(AssetPackServiceClient client, TaskCompletion<Bundle> completion) {
    // null fills the fixed-result slot, which the overridden onResult never reads.
    super(client, completion, null);
  }

  @Override
  public void onResult(Bundle answer) {
    completion.setResult(answer);
  }
}
