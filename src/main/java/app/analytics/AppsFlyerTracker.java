/*
 * Starts the AppsFlyer SDK for one application when a dev key string resource is available. The
 * constructor records whether tracking is enabled and the score threshold. When enabled, it sets
 * the out-of-store value from getAppStore, then initializes and starts the shared SDK instance.
 * WebEventBridge checks enabled before sending any AppsFlyer event.
 */
package app.analytics;

import com.appsflyer.AppsFlyerLib;

import webview.application.BaseApplication;

public final class AppsFlyerTracker {
    public final BaseApplication application;
    public final int scoreThreshold;
    public final boolean enabled;

    public AppsFlyerTracker(final BaseApplication application) {
        this.application = application;

        final var appsFlyerDevKeyId = application.getAppsFlyerDevKeyResId();
        final var appsFlyerDevKey = appsFlyerDevKeyId != null ? application.getString(appsFlyerDevKeyId) : null;
        // Enabled exactly when getAppsFlyerDevKeyResId yields an id. Only then is the SDK initialized
        // and started, once per tracker.
        this.enabled = appsFlyerDevKey != null;
        this.scoreThreshold = application.getScoreThreshold();

        if (this.enabled) {
            final var appsFlyerInstance = AppsFlyerLib.getInstance();
            // The store value is set before init and start are called on the same instance.
            appsFlyerInstance.setOutOfStore(application.getAppStore());
            appsFlyerInstance
                    .init(appsFlyerDevKey, null, application)
                    .start(application);
        }
    }
}
