// Stand-in for the Play Store's asset module service: answers each call through its callback with
// what it was asked (the call, the package and the request), and downloads nothing.
package playstore;

import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class AssetModuleService extends IAssetModuleService.Stub {

    @Override
    public void startDownload(String packageName, Bundle request, Bundle options, IAssetModuleServiceCallback callback) {
        answer("startDownload", packageName, request, callback);
    }

    @Override
    public void syncPacks(String packageName, Bundle packs, IAssetModuleServiceCallback callback) {
        answer("syncPacks", packageName, packs, callback);
    }

    @Override
    public void refresh(String packageName, Bundle options, IAssetModuleServiceCallback callback) {
        answer("refresh", packageName, new Bundle(), callback);
    }

    @Override
    public void cancelDownload(String packageName, Bundle request, Bundle options, IAssetModuleServiceCallback callback) {
        answer("cancelDownload", packageName, request, callback);
    }

    @Override
    public void cancelDownloads(String packageName, List<Bundle> modules, Bundle options,
            IAssetModuleServiceCallback callback) {
        final Bundle request = new Bundle();
        request.putParcelableArrayList("modules", new ArrayList<>(modules));
        answer("cancelDownloads", packageName, request, callback);
    }

    @Override
    public void onStatusUpdate(String packageName, Bundle status, Bundle options, IAssetModuleServiceCallback callback) {
        answer("onStatusUpdate", packageName, status, callback);
    }

    @Override
    public void onError(String packageName, Bundle error, Bundle options, IAssetModuleServiceCallback callback) {
        answer("onError", packageName, error, callback);
    }

    private static void answer(String call, String packageName, Bundle request, IAssetModuleServiceCallback callback) {
        Log.i("AssetModuleService", call + " from " + packageName + ": " + request);
        final Bundle result = new Bundle();
        result.putString("call", call);
        result.putString("package_name", packageName);
        result.putBundle("request", request);
        // Every call is answered at once through onResult, and none ever reaches onError. The Play
        // Store's service does real work before answering and can report failures through the
        // callback.
        callback.onResult(result);
    }
}
