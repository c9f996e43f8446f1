/*
 * Bridges the asset module service's callback interface to a TaskCompletion. Exactly one of
 * setResult or setException runs per answer, depending on which callback the service calls.
 */
package oblanex;

import android.os.Bundle;

import playstore.IAssetModuleServiceCallback;
import tasks.TaskCompletion;

/**
 * Completes the caller's completion when the asset module service answers: with result on
 * success, with an AssetPackDownloadException of the service's error code on error.
 */
public class ServiceCallback<T> implements IAssetModuleServiceCallback {
  public final AssetPackServiceClient client;
  public final TaskCompletion<T> completion;
  public final T result;

  public ServiceCallback(AssetPackServiceClient client, TaskCompletion<T> completion, T result) {
    this.client = client;
    this.completion = completion;
    this.result = result;
  }

  @Override
  public void onResult(Bundle answer) {
    // The answer bundle is ignored here, and the completion always gets the fixed result given at
    // construction. SyncPacksCallback overrides this to pass the answer through instead.
    completion.setResult(result);
  }

  @Override
  public void onError(Bundle error) {
    // Bundle.getInt gives 0 when error_code is missing, so such an error still completes the task
    // exceptionally, with code 0.
    completion.setException(new AssetPackDownloadException(error.getInt("error_code")));
  }
}
