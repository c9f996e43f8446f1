/*
 * Sends asset pack requests to the Play Store's asset module service over AIDL. Every request goes
 * through the client's AssetServiceConnection, which runs it at once if bound or queues it until
 * the binding connects. Most methods build a request Bundle, add clientOptions and pass a callback
 * object. requestPackStates and removePacks instead hand a task object to the connection. Remote
 * failures are logged and become an exception on the request's completion.
 */
package oblanex;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import java.util.List;
import java.util.Map;

import common.PackStatesResult;
import playstore.IAssetModuleService;
import tasks.TaskCompletion;

/**
 * Client of the Play Store's asset module service: each request runs there once the service is
 * bound, and its answer completes the caller's completion.
 */
public final class AssetPackServiceClient implements AssetPackService {
  /**
   * One logger is shared by all clients.
   */
  public static final PackLogger logger = new PackLogger("AssetPackServiceClient");
  public static final int CLIENT_VERSION = 1;

  public final Context context;
  public final SessionRegistry sessionRegistry;
  public final String packageName;
  public final AssetServiceConnection connection;

  public AssetPackServiceClient(Context context, SessionRegistry sessionRegistry) {
    this.context = context;
    this.sessionRegistry = sessionRegistry;
    // Read once here and sent as the first argument of every service call.
    this.packageName = context.getPackageName();
    this.connection = new AssetServiceConnection(context);
  }

  /** The options every request carries. */
  public static Bundle clientOptions() {
    // Built fresh for each call, so a callee changing it cannot affect later requests.
    Bundle options = new Bundle();
    options.putInt("client_version", CLIENT_VERSION);
    return options;
  }

  /** Each pack name with its size. */
  public static Bundle toBundle(Map<String, Long> packSizes) {
    // Example: {level1=0, level2=512} gives long entries level1 → 0 and level2 → 512. A null size
    // throws NullPointerException when it is unboxed for putLong.
    Bundle bundle = new Bundle();
    for (Map.Entry<String, Long> pack : packSizes.entrySet()) {
      bundle.putLong(pack.getKey(), pack.getValue());
    }
    return bundle;
  }

  @Override
  public PackStatesResult startDownload(int moduleVersion, String moduleName, String filename, int bytes) {
    PackStatesResult result = new PackStatesResult();
    Bundle request = new Bundle();
    request.putInt("module_version", moduleVersion);
    request.putString("module_name", moduleName);
    request.putString("file_name", filename);
    request.putInt("bytes", bytes);
    // The callback gets this client and result, so the service's answer completes the
    // PackStatesResult returned below, possibly after this method has returned.
    call("startDownload", result,
        service -> service.startDownload(packageName, request, clientOptions(), new SyncPacksCallback(this, result)));
    return result;
  }

  @Override
  public PackStatesResult requestPackStates(Map<String, Long> assetSizes) {
    PackStatesResult result = new PackStatesResult();
    // Like the other requests, this only queues while the service is unbound, so the result may
    // still be incomplete when it is returned.
    connection.run(new SyncPacksTask(this, result, assetSizes, result));
    return result;
  }

  @Override
  public void refresh() {
    TaskCompletion<Void> done = new TaskCompletion<>();
    call("refresh", done, service -> service.refresh(packageName, clientOptions(), new ServiceCallback<>(this, done, null)));
  }

  @Override
  public void cancelDownload(int sessionId) {
    TaskCompletion<Void> done = new TaskCompletion<>();
    Bundle request = new Bundle();
    request.putInt("session_id", sessionId);
    call("cancelDownload", done,
        service -> service.cancelDownload(packageName, request, clientOptions(), new ServiceCallback<>(this, done, null)));
  }

  @Override
  public void removePacks(List<String> packNames) {
    TaskCompletion<byte[]> done = new TaskCompletion<>();
    connection.run(new CancelDownloadsTask(this, done, packNames, done));
  }

  @Override
  public void onStatusUpdate(int code, String packName, String filename, int numberDone) {
    TaskCompletion<Void> done = new TaskCompletion<>();
    Bundle status = new Bundle();
    status.putInt("status", code);
    status.putString("module_name", packName);
    status.putString("file_name", filename);
    status.putInt("number_done", numberDone);
    call("onStatusUpdate", done,
        service -> service.onStatusUpdate(packageName, status, clientOptions(), new ServiceCallback<>(this, done, null)));
  }

  @Override
  public void onError(int code, String packName) {
    TaskCompletion<Void> done = new TaskCompletion<>();
    Bundle error = new Bundle();
    error.putInt("error_code", code);
    error.putString("module_name", packName);
    call("onError", done,
        service -> service.onError(packageName, error, clientOptions(), new ServiceCallback<>(this, done, null)));
  }

  /** One call to the service, run once it is bound; a failed call completes completion. */
  private void call(String name, TaskCompletion<?> completion, ServiceCall serviceCall) {
    // The lambda runs under the connection's lock, either now or from onServiceConnected, and
    // reads connection.service only then, once it is set.
    connection.run(() -> {
      try {
        serviceCall.call(connection.service);
      } catch (RemoteException e) {
        logger.error(e, name);
        // Only RemoteException is caught here; other exceptions thrown by the call propagate out
        // of connection.run.
        completion.setException(new RuntimeException(e));
      }
    });
  }

  /**
   * Like a consumer of the service, but allowed to throw the checked RemoteException that AIDL
   * calls declare.
   */
  private interface ServiceCall {
    void call(IAssetModuleService service) throws RemoteException;
  }
}
