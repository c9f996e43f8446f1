/*
 * Handles the install referrer service's connection events for InstallReferrerProvider. Each
 * failure reports null to the owner's callback and stores nothing, so the next fetchReferrer
 * queries again. On success, the listener stores the referrer with the checked flag, posts
 * ReferrerBroadcastTask to the main thread and then reports the referrer. The callback is read
 * from the owner at each event, so a callback set after fetchReferrer still receives the result.
 */
package installreferrer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ReferrerStateListener implements InstallReferrerStateListener {

    public final InstallReferrerClient client;
    public final InstallReferrerProvider owner;

    public ReferrerStateListener(InstallReferrerClient referrerClient,
                                 InstallReferrerProvider installReferrerProvider) {
        this.client = referrerClient;
        this.owner = installReferrerProvider;
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {
        // A disconnect reports null and stores nothing.
        Function1<? super String, Unit> callback = owner.callback;
        if (callback != null)
            callback.invoke(null);
    }

    @Override
    public void onInstallReferrerSetupFinished(final int responseCode) {

        if (responseCode != InstallReferrerClient.InstallReferrerResponse.OK) {
            // unable to connect to play store
            // nothing is stored, so it is tried again on next startup
            Function1<? super String, Unit> callback = owner.callback;
            if (callback != null)
                callback.invoke(null);
            // Every return from this method ends the connection first.
            client.endConnection();
            return;
        }

        final ReferrerDetails response;
        try {
            response = client.getInstallReferrer();
        } catch (RemoteException e) {
            // unable to read the referrer from play store
            // nothing is stored, so it is tried again on next startup
            Function1<? super String, Unit> callback = owner.callback;
            if (callback != null)
                callback.invoke(null);
            client.endConnection();
            return;
        }

        // A null or empty referrer is still stored with checked set to true, so later
        // fetchReferrer calls take the cached path; apply writes asynchronously.
        final String referrerUrl = response.getInstallReferrer();

        // referrer found, store it
        owner.app
                .getSharedPreferences(owner.prefsName, Context.MODE_PRIVATE)
                .edit()
                .putString(owner.referrerKey, referrerUrl)
                .putBoolean(owner.checkedKey, true)
                .apply();

        // send broadcast in main thread
        new Handler(Looper.getMainLooper()).post(new ReferrerBroadcastTask(owner, referrerUrl));

        // The broadcast task was only posted, so this callback can run before ReferrerReceiver
        // sees the referrer.
        Function1<? super String, Unit> callback = owner.callback;
        if (callback != null)
            callback.invoke(referrerUrl);

        // finish the connection
        client.endConnection();
    }
}
