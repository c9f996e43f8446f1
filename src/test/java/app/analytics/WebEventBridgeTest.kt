package app.analytics

import com.appsflyer.AppsFlyerProperties
import com.belnotix.webview.R
import com.belnotix.webview.WebViewApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import webview.application.BaseApplication

/**
 * Drives the application's analytics bridge the way the page would, then reads the log lines
 * tagged FirebaseAnalytics and AppsFlyer to see which events reached each side and with what
 * parameters. Robolectric gives each test a fresh application, and a Config override swaps in one
 * without a dev key and with an unknown store.
 */
@RunWith(RobolectricTestRunner::class)
class WebEventBridgeTest {

    /** The app without an AppsFlyer dev key, installed from a store missing from the store id table. */
    class OtherStoreApplication : WebViewApplication() {
        /**
         * No dev key, so the tests expect AppsFlyer to log nothing.
         */
        override fun getAppsFlyerDevKeyResId(): Int? = null
        override fun getAppStoreResId(): Int = R.string.app_name
    }

    /**
     * The bridge is read from whichever application the test's Config installed.
     */
    private val bridge get() = (RuntimeEnvironment.getApplication() as BaseApplication).analyticsInterface

    private fun logs(tag: String) = ShadowLog.getLogsForTag(tag).map { it.msg }

    /**
     * Removes the logEvent prefix and keeps the next word, which is the event name.
     */
    private fun names(tag: String) = logs(tag).map { it.removePrefix("logEvent ").substringBefore(' ') }

    /**
     * Clears startup logs so the lists hold only the test's own calls.
     */
    @Before
    fun forgetStartUp() = ShadowLog.clear()

    @Test
    fun eachPageEventReachesFirebaseAndWhereItSaysAppsFlyer() {
        bridge.apply {
            sendCustomerApprovedV2()
            sendFirstLoanIssuedV2(100f)
            sendFirstLoanIssuedWithCustomerIdV2(5, 100f)
            sendLoginV2(5)
            sendRegistrationFinishedV2(5, 1300f)
            sendRegistrationStartedV2()
            sendReviewRatingV2(5, "fast")
            sendTestEventV2()
        }
        // sendLoginV2 reaches only AppsFlyer, and registration finishing gives two events on each
        // side. Customer approval and review rating reach Firebase only.
        assertEquals(listOf("customer_approved", "first_loan_issued", "first_loan_issued", "purchase",
            "CUSTOMER_APPROVED_WITH_HIGH_SCORE", "registration_started", "submit_rating_review_banner",
            "web_view_test_event"), names("FirebaseAnalytics"))
        assertEquals(listOf("first_loan_issued", "first_loan_issued", "af_login", "af_purchase",
            "customer_approved_with_high_score", "af_initiated_checkout", "web_view_test_event"), names("AppsFlyer"))
        val firebase = logs("FirebaseAnalytics")
        // Indexes follow the Firebase list above: 2 is the loan with a customer id, 3 is the
        // purchase carrying the store's item, and 6 is the rating.
        assertTrue(firebase[2].contains("currency=USD, customer_id=5, value=100.0"))
        assertTrue(firebase[3].contains("items=[{item_id=101, item_name=google-play}]"))
        assertTrue(firebase[6].contains("criterion=fast, customer_id=5"))
    }

    @Test
    fun scoreSplitsAtTheScoreThreshold() {
        // The threshold is inclusive: 1199.9 is rejected as a low score and 1200 is approved, with
        // each verdict logged after the purchase.
        bridge.sendRegistrationFinishedV2(1, 1199.9f)
        bridge.sendRegistrationFinishedV2(1, 1200f)
        assertEquals(listOf("purchase", "CUSTOMER_REJECTED_WITH_LOW_SCORE", "purchase", "CUSTOMER_APPROVED_WITH_HIGH_SCORE"),
            names("FirebaseAnalytics"))
        assertEquals(listOf("af_purchase", "customer_rejected_with_low_score", "af_purchase", "customer_approved_with_high_score"),
            names("AppsFlyer"))
    }

    @Test
    @Config(application = OtherStoreApplication::class)
    fun withoutDevKeyAppsFlyerGetsNothingAndAnUnknownStoreIsReportedSo() {
        // Nothing is logged at startup, after events, or on setting the customer id.
        assertTrue(logs("AppsFlyer").isEmpty())
        bridge.sendRegistrationFinishedV2(1, 1300f)
        bridge.sendLoginV2(1)
        bridge.setCustomerIdV2(1)
        assertTrue(logs("AppsFlyer").isEmpty())
        // A store missing from the table is reported with item id unknown.
        assertTrue(logs("FirebaseAnalytics")[0].contains("items=[{item_id=unknown, item_name=WebView}]"))
    }

    @Test
    fun customerIdIsSkippedWhenAlreadyHeldAndReset() {
        // The repeated id is skipped, so only one setCustomerUserId is logged.
        bridge.setCustomerIdV2(42)
        bridge.setCustomerIdV2(42)
        assertEquals(listOf("setCustomerUserId 42"), logs("AppsFlyer"))
        assertEquals("42", AppsFlyerProperties.getInstance().getString("AppUserId"))
        // A reset clears the stored AppUserId back to null.
        bridge.resetCustomerIdV2()
        assertNull(AppsFlyerProperties.getInstance().getString("AppUserId"))
    }
}
