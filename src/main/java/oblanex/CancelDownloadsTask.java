/*
 * Issues one cancelDownloads call on the connected service. Each pack name is wrapped in its own
 * Bundle under "module_name". The list is sent with the client's package name, the shared client
 * options and a ServiceCallback that reports to the given completion.
 */
package oblanex;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import internal.BaseTask;
import tasks.TaskCompletion;

public final class CancelDownloadsTask extends BaseTask {
  public final AssetPackServiceClient serviceClient;
  /**
   * Raw list. Each element is cast to String in execute, so a non-String element throws
   * ClassCastException before the service is called.
   */
  public final List packNames;
  public final TaskCompletion callback;

  public CancelDownloadsTask(AssetPackServiceClient serviceClient, TaskCompletion task, List packNames,
      TaskCompletion callback) {
    // The task goes to BaseTask, while callback is the completion handed to ServiceCallback.
    super(task);
    this.serviceClient = serviceClient;
    this.packNames = packNames;
    this.callback = callback;
  }

  @Override
  public final void execute() {
    // Sized to the name count. An empty list sends an empty bundle list.
    ArrayList<Bundle> bundles = new ArrayList<>(this.packNames.size());
    Iterator iterator = this.packNames.iterator();

    while(iterator.hasNext()) {
      String packName = (String)iterator.next();
      Bundle bundleForPack = new Bundle();
      bundleForPack.putString("module_name", packName);
      bundles.add(bundleForPack); // one bundle per module
    }
    try {
      this.serviceClient.connection.service.cancelDownloads(this.serviceClient.packageName, bundles,
          AssetPackServiceClient.clientOptions(), new ServiceCallback<>(this.serviceClient, this.callback, (byte[])null));
    } catch (RemoteException e) {
      // A RemoteException is only logged with the pack names. This path does not complete the
      // callback.
      AssetPackServiceClient.logger.error(e, "cancelDownloads(%s)", this.packNames);
    }
  }
}
