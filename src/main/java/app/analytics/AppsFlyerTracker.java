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
        final var appsFlyerDevKey = appsFlyerDevKeyId != null ? application.getString(appsFlyerDevKeyId.intValue()) : null;
        // Enabled exactly when getAppsFlyerDevKeyResId yields an id. Only then is the SDK initialized
        // and started, once per tracker.
        this.enabled = appsFlyerDevKey != null;
        // Comes from the same source as FirebaseTracker, so both report the same score split.
        this.scoreThreshold = application.getScoreThreshold();

        if (this.enabled) {
            final var appsFlyerInstance = AppsFlyerLib.getInstance();
            appsFlyerInstance.setOutOfStore(application.getAppStore());
            final var devKeyId = application.getAppsFlyerDevKeyResId();
            // The dev key is resolved again the same way it was for enabled above.
            appsFlyerInstance
                    .init(devKeyId != null ? application.getString(devKeyId.intValue()) : null, null, application)
                    .start(application);
        }
    }
}
