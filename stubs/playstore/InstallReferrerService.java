// Stand-in for the Play Store's install referrer service: a binder on the installreferrer
// library's own service interface that serves the referrer it is given.
package playstore;

import android.os.Bundle;

import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;

public final class InstallReferrerService extends IGetInstallReferrerService.Stub {

    private final String referrer;

    public InstallReferrerService(String referrer) {
        this.referrer = referrer;
    }

    @Override
    public Bundle c(Bundle request) {
        final Bundle response = new Bundle();
        response.putString("install_referrer", referrer);
        return response;
    }
}
