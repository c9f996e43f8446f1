// Stand-in for the Play Store's asset module service callback: each call is answered with a
// result or an error.
package playstore;

import android.os.Bundle;

public interface IAssetModuleServiceCallback {

    void onResult(Bundle result);

    void onError(Bundle error);
}
