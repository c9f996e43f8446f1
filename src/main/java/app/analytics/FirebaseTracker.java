package app.analytics;

import com.google.firebase.analytics.FirebaseAnalytics;

import webview.application.BaseApplication;

public final class FirebaseTracker {
    public final BaseApplication application;
    public final FirebaseAnalytics analytics;
    public final int scoreThreshold;

    public FirebaseTracker(final BaseApplication application) {
        this.application = application;
        // Returns the shared FirebaseAnalytics instance for the application.
        this.analytics = FirebaseAnalytics.getInstance(application);
        // Read from getScoreThreshold, the same source AppsFlyerTracker uses, so both trackers
        // split scores at the same value.
        this.scoreThreshold = application.getScoreThreshold();
    }
}
