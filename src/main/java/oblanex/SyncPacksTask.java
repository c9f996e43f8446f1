/*
 * Sends one syncPacks call with the pack map converted by toBundle and a SyncPacksCallback. A
 * RemoteException is logged and passed to the callback as a RuntimeException.
 */
package oblanex;

import android.os.RemoteException;

import java.util.Map;

import internal.BaseTask;
import tasks.TaskCompletion;

/**
 * Asks the asset pack service to sync the given packs.
 */

public final class SyncPacksTask extends BaseTask {

  public final AssetPackServiceClient serviceClient;
  /**
   * Raw map, passed unchanged to AssetPackServiceClient.toBundle.
   */
  public final Map packMap;
  public final TaskCompletion callback;

  public SyncPacksTask(AssetPackServiceClient serviceClient, TaskCompletion task, Map packMap, TaskCompletion callback) {
    super(task);
    this.serviceClient = serviceClient;
    this.packMap = packMap;
    this.callback = callback;
  }

  @Override
  public final void execute() {
    try {
      this.serviceClient.connection.service.syncPacks(this.serviceClient.packageName,
              AssetPackServiceClient.toBundle(this.packMap),
              new SyncPacksCallback(this.serviceClient, this.callback));
    } catch (RemoteException e) {
      AssetPackServiceClient.logger.error(e, "syncPacks");
      // Failing the completion here gives the caller an error result instead of none.
      this.callback.setException(new RuntimeException(e));
    }
  }
}
