/*
 * Fetches the install referrer once, caches it in SharedPreferences and passes the result to a
 * callback. On the first call, a connection to the Play install referrer service is handed to
 * ReferrerStateListener, which stores the referrer and sets the checked flag. Later calls read the
 * cache and invoke the callback directly.
 */
package installreferrer;

import android.app.Application;
import android.content.Context;

import com.android.installreferrer.api.InstallReferrerClient;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class InstallReferrerProvider implements ReferrerProvider {

    public final Application app;

    /**
     * Public so that ReferrerStateListener writes to the same prefs file and keys that
     * fetchReferrer reads.
     */
    public final String prefsName = "InstallReferrer";
    public final String referrerKey = "referrer";
    public final String checkedKey = "checked";

    public Function1<? super String, Unit> callback;

    public InstallReferrerProvider(Application app) {
        this.app = app;
    }

    @Override
    public void setCallback(Function1<? super String, Unit> callback) {
        this.callback = callback;
    }

    @Override
    public void fetchReferrer() {

        // check if the referrer was already fetched
        if (app
                .getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                .getBoolean(checkedKey, false)) {
            // Null when no referrer string is stored under the key.
            String referrerUrl = app
                    .getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                    .getString(referrerKey, null);
            if (callback != null)
                callback.invoke(referrerUrl);
            return;
        }

        // query the play store install referrer service
        InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(app).build();
        // The listener gets this provider, and through it the callback and the prefs names.
        referrerClient.startConnection(new ReferrerStateListener(referrerClient, this));
    }

}
