// Stand-in for the Play Store's asset module service interface, the one the asset-pack client
// calls; its Stub serves callers in the same process only.
package playstore;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface IAssetModuleService extends IInterface {

    void startDownload(String packageName, Bundle request, Bundle options, IAssetModuleServiceCallback callback)
            throws RemoteException;

    void syncPacks(String packageName, Bundle packs, IAssetModuleServiceCallback callback) throws RemoteException;

    void refresh(String packageName, Bundle options, IAssetModuleServiceCallback callback) throws RemoteException;

    void cancelDownload(String packageName, Bundle request, Bundle options, IAssetModuleServiceCallback callback)
            throws RemoteException;

    void cancelDownloads(String packageName, List<Bundle> modules, Bundle options,
            IAssetModuleServiceCallback callback) throws RemoteException;

    void onStatusUpdate(String packageName, Bundle status, Bundle options, IAssetModuleServiceCallback callback)
            throws RemoteException;

    void onError(String packageName, Bundle error, Bundle options, IAssetModuleServiceCallback callback)
            throws RemoteException;

    abstract class Stub extends Binder implements IAssetModuleService {

        private static final String DESCRIPTOR = "playstore.IAssetModuleService";

        protected Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IAssetModuleService asInterface(IBinder binder) {
            // Returns only the local interface: a binder from another process gives null here and
            // a null binder throws, whereas AIDL's generated asInterface wraps a remote binder in
            // a proxy and returns null for null.
            return (IAssetModuleService) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
