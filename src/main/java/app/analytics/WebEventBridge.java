/*
 * Receives analytics calls from JavaScript in a WebView and forwards them to Firebase Analytics
 * and, when its tracker is enabled, to AppsFlyer. The constructor builds the two trackers and an
 * EventLogger. Building the AppsFlyer tracker is what initializes and starts the SDK, so creating
 * a bridge starts AppsFlyer. Each method builds a fresh Bundle for Firebase and a HashMap for
 * AppsFlyer, reading currency, app store and score threshold from the application held by the
 * trackers. Firebase calls are not gated, while AppsFlyer calls are, except in resetCustomerIdV2.
 */
package app.analytics;

import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.AppsFlyerProperties;

import logging.EventLogger;

import kotlin.Pair;

import kotlin.collections.MapsKt;

import java.util.HashMap;
import java.util.Objects;

import webview.application.BaseApplication;

public final class WebEventBridge {

    public final FirebaseTracker firebaseTracker;
    public final EventLogger eventLogger;
    public final AppsFlyerTracker appsFlyerTracker;

    /**
     * Creates a new FirebaseTracker, EventLogger and AppsFlyerTracker. The last of these runs SDK
     * init and start when a dev key resource exists, so every new bridge repeats that step.
     */
    public WebEventBridge(final BaseApplication application) {
        this.firebaseTracker = new FirebaseTracker(application);
        this.eventLogger = new EventLogger(application);
        this.appsFlyerTracker = new AppsFlyerTracker(application);
    }

    /**
     * Resets the AppsFlyer customer user id
     */
    @JavascriptInterface
    public void resetCustomerIdV2() {
        // This is not gated on enabled, so it runs even with no dev key configured. Only Error is
        // caught here; anything thrown as an Exception propagates.
        try {
            AppsFlyerLib.getInstance().setCustomerUserId(null);
        } catch (Error e) {
            // AppsFlyer is not available
        }
    }

    /**
     * Sends customer_approved event to Firebase
     */
    @JavascriptInterface
    public void sendCustomerApprovedV2() {
        // Firebase only, with no parameters; AppsFlyer gets no matching event.
        firebaseTracker.analytics.logEvent("customer_approved", null);
    }

    /**
     * Sends first_loan_issued event to Firebase and AppsFlyer
     */
    @JavascriptInterface
    public void sendFirstLoanIssuedV2(final float loanAmount) {
        // Firebase receives currency and value, while AppsFlyer receives af_currency, loan_amount
        // and appstore under the same event name. For example, a loan of 1500.0 is logged as value
        // 1500.0 and as loan_amount 1500.0.
        final FirebaseTracker firebase = firebaseTracker;
        final Bundle bundle = new Bundle();
        bundle.putString("currency", firebase.application.getCurrency());
        bundle.putFloat("value", loanAmount);
        firebase.analytics.logEvent("first_loan_issued", bundle);
        final AppsFlyerTracker appsFlyer = appsFlyerTracker;
        if (appsFlyer.enabled) {
            final HashMap<String, Object> values = new HashMap<>();
            values.put("af_currency", appsFlyer.application.getCurrency());
            values.put("loan_amount", loanAmount);
            values.put("appstore", appsFlyer.application.getAppStore());
            AppsFlyerLib.getInstance().logEvent(appsFlyer.application, "first_loan_issued", values);
        }
    }

    /**
     * Sends first_loan_issued event to Firebase and AppsFlyer with customerId
     */
    @JavascriptInterface
    public void sendFirstLoanIssuedWithCustomerIdV2(final int customerId, final float loanAmount) {
        final FirebaseTracker firebase = firebaseTracker;
        final Bundle bundle = new Bundle();
        bundle.putString("currency", firebase.application.getCurrency());
        bundle.putFloat("value", loanAmount);
        // The customer id goes to Firebase as a decimal string, while the AppsFlyer map below
        // stores it as a boxed Integer.
        bundle.putString("customer_id", String.valueOf(customerId));
        firebase.analytics.logEvent("first_loan_issued", bundle);
        final AppsFlyerTracker appsFlyer = appsFlyerTracker;
        if (appsFlyer.enabled) {
            final HashMap<String, Object> values = new HashMap<>();
            values.put("af_customer_user_id", customerId);
            values.put("af_currency", appsFlyer.application.getCurrency());
            values.put("loan_amount", loanAmount);
            values.put("appstore", appsFlyer.application.getAppStore());
            AppsFlyerLib.getInstance().logEvent(appsFlyer.application, "first_loan_issued", values);
        }
    }

    /**
     * Sends af_login event to AppsFlyer
     */
    @JavascriptInterface
    public void sendLoginV2(final int customerId) {
        // AppsFlyer only; when the tracker is disabled the call does nothing.
        final AppsFlyerTracker appsFlyer = appsFlyerTracker;
        if (appsFlyer.enabled) {
            final HashMap<String, Object> values = new HashMap<>();
            values.put("af_customer_user_id", customerId);
            values.put("appstore", appsFlyer.application.getAppStore());
            AppsFlyerLib.getInstance().logEvent(appsFlyer.application, "af_login", values);
        }
    }

    /**
     * Sends purchase and score events to Firebase and AppsFlyer
     */
    @JavascriptInterface
    public void sendRegistrationFinishedV2(final int customerId, final float score) {
        // Logs up to four events: a Firebase purchase whose value is the score, and a Firebase
        // score outcome. When AppsFlyer is enabled, it also logs matching af_purchase and
        // score-outcome events. Outcome names are uppercase for Firebase and lowercase for
        // AppsFlyer.
        final FirebaseTracker firebase = firebaseTracker;
        final Bundle purchase = new Bundle();
        purchase.putString("transaction_id", String.valueOf(customerId));
        purchase.putString("currency", firebase.application.getCurrency());
        purchase.putFloat("value", score);
        purchase.putString("affiliation", firebase.application.getAppStore());
        final Bundle item = new Bundle();
        item.putString("item_name", firebase.application.getAppStore());
        final String appStore = firebase.application.getAppStore();
        // numeric id of the store the app was installed from
        final String storeId = MapsKt.mapOf(new Pair<>("google-play", "101"), new Pair<>("apple-appstore", "102"),
                new Pair<>("huawei-appgallery", "103"), new Pair<>("xiaomi-getapps", "104"),
                new Pair<>("samsung-galaxyapps", "105"), new Pair<>("russia-nashstore", "106"),
                new Pair<>("vk-rustore", "107"), new Pair<>("russia-rumarket", "108")).get(appStore);
        // A store missing from the table, or a null one, gives a null lookup and so the item id
        // "unknown". For example, "vk-rustore" gives "107".
        item.putString("item_id", storeId == null ? "unknown" : storeId);
        purchase.putParcelableArray("items", new Bundle[]{item});
        firebase.analytics.logEvent("purchase", purchase);
        final Bundle scoreBundle = new Bundle();
        scoreBundle.putString("customer_id", String.valueOf(customerId));
        scoreBundle.putString("affiliation", firebase.application.getAppStore());
        // The int threshold is widened to float and compared strictly. With a threshold of 50, a
        // score of 49.5 logs the low-score event and exactly 50.0 logs the approved one.
        final float threshold = firebase.scoreThreshold;
        firebase.analytics.logEvent(score < threshold ? "CUSTOMER_REJECTED_WITH_LOW_SCORE" : "CUSTOMER_APPROVED_WITH_HIGH_SCORE", scoreBundle);
        final AppsFlyerTracker appsFlyer = appsFlyerTracker;
        if (appsFlyer.enabled) {
            final HashMap<String, Object> values = new HashMap<>();
            values.put("af_customer_user_id", customerId);
            values.put("af_revenue", score);
            values.put("af_currency", appsFlyer.application.getCurrency());
            values.put("appstore", appsFlyer.application.getAppStore());
            AppsFlyerLib.getInstance().logEvent(appsFlyer.application, "af_purchase", values);
            final HashMap<String, Object> scoreValues = new HashMap<>();
            scoreValues.put("af_customer_user_id", customerId);
            scoreValues.put("appstore", appsFlyer.application.getAppStore());
            // Uses the same split as the Firebase event, since both thresholds come from
            // getScoreThreshold.
            AppsFlyerLib.getInstance().logEvent(appsFlyer.application,
                    score < appsFlyer.scoreThreshold ? "customer_rejected_with_low_score" : "customer_approved_with_high_score",
                    scoreValues);
        }
    }

    /**
     * Send registration started event
     */
    @JavascriptInterface
    public void sendRegistrationStartedV2() {
        // Firebase logs registration_started, while AppsFlyer logs the same step as
        // af_initiated_checkout.
        firebaseTracker.analytics.logEvent("registration_started", null);
        final AppsFlyerTracker appsFlyer = appsFlyerTracker;
        if (appsFlyer.enabled) {
            final HashMap<String, Object> values = new HashMap<>();
            values.put("appstore", appsFlyer.application.getAppStore());
            AppsFlyerLib.getInstance().logEvent(appsFlyer.application, "af_initiated_checkout", values);
        }
    }

    @JavascriptInterface
    public void sendReviewRatingV2(final int customerId, final String criterion) {
        // Firebase only; the criterion is stored as passed, alongside the id as a decimal string.
        final FirebaseTracker firebase = firebaseTracker;
        final Bundle bundle = new Bundle();
        bundle.putString("customer_id", String.valueOf(customerId));
        bundle.putString("criterion", criterion);
        firebase.analytics.logEvent("submit_rating_review_banner", bundle);
    }

    /**
     * Sends test event to Firebase and AppsFlyer
     */
    @JavascriptInterface
    public void sendTestEventV2() {
        firebaseTracker.analytics.logEvent("web_view_test_event", null);
        final AppsFlyerTracker appsFlyer = appsFlyerTracker;
        if (appsFlyer.enabled) {
            // This test event carries a null values map, unlike every other AppsFlyer event here,
            // which always includes appstore.
            AppsFlyerLib.getInstance().logEvent(appsFlyer.application, "web_view_test_event", null);
        }
    }

    /**
     * Sets the AppsFlyer customer user id
     */
    @JavascriptInterface
    public void setCustomerIdV2(final int customerId) {
        // Does nothing when AppsFlyer is disabled.
        if (appsFlyerTracker.enabled) {
            final String id = String.valueOf(customerId);
            boolean alreadySet = false;
            try {
                // The SDK call is skipped when the stored AppUserId property already equals the
                // id; if it holds "42", a call with 42 makes no SDK call. If reading the property
                // throws an Error, alreadySet stays false and the id is set anyway.
                alreadySet = Objects.equals(id, AppsFlyerProperties.getInstance().getString("AppUserId"));
            } catch (Error e) {
                // AppsFlyer is not available
            }
            if (!alreadySet) {
                AppsFlyerLib.getInstance().setCustomerUserId(id);
            }
        }
    }
}
