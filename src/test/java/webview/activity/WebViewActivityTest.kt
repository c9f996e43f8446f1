/*
 * Launches MainActivity under Robolectric and checks what it sets up and how it reacts. The checks
 * cover WebView settings, JavaScript bridges and clients, and the install referrer, which is
 * fetched once and then read from SharedPreferences. They also cover the camera-aware file
 * chooser, geolocation prompts, back navigation and downloads. Play Store answers come from stubs
 * registered through PlayStoreHost, and outcomes are read from Robolectric shadows and ShadowLog.
 */
package webview.activity

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.webkit.GeolocationPermissions
import android.webkit.WebChromeClient
import com.belnotix.webview.MainActivity
import com.belnotix.webview.bridge.ReviewBridge
import com.belnotix.webview.bridge.UidBridge
import com.belnotix.webview.launch.PlayStoreHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import playstore.InstallReferrerService
import webview.application.BaseApplication

@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * setup() takes the activity through create, start and resume; idling the main looper then
     * runs the work it posted, so the referrer answer and the page load are in place before any
     * assertion.
     */
    private fun launch(): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java).setup().get().also { shadowOf(Looper.getMainLooper()).idle() }

    @Test
    fun launchSetsUpTheWebViewAndItsBridges() {
        val activity = launch()
        val settings = activity.webView.settings
        assertTrue(settings.javaScriptEnabled && settings.allowFileAccess && settings.domStorageEnabled)
        // The user agent must end in the app's marker, preceded by a space.
        assertTrue(settings.userAgentString.endsWith(" WebViewAndroid"))
        val webView = shadowOf(activity.webView)
        // The analytics bridge is the application's own instance, not one made for each activity.
        assertSame((app as BaseApplication).analyticsInterface, webView.getJavascriptInterface("AndroidAnalytics"))
        assertTrue(webView.getJavascriptInterface("AndroidReview") is ReviewBridge)
        assertTrue(webView.getJavascriptInterface("UidService") is UidBridge)
        assertSame(activity.webViewClient, webView.webViewClient)
        assertSame(activity.webChromeClient, webView.webChromeClient)
        // Launch logs a web_view_test_event through the analytics stub and creates the general
        // notification channel.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").any { it.msg.startsWith("web_view_test_event") })
        assertNotNull(app.getSystemService(NotificationManager::class.java).getNotificationChannel("general"))
    }

    @Test
    fun firstLaunchStoresReplaysAndLoadsTheReferrerAndLaterLaunchesUseTheCache() {
        // The referrer is appended to the base URL after a question mark, saved under referrer in
        // the InstallReferrer preferences and logged once by ReferrerReceiver.
        PlayStoreHost.serveReferrer(app, InstallReferrerService("utm_source=google&utm_campaign=spring"))
        val expected = "https://example.com/?utm_source=google&utm_campaign=spring"
        assertEquals(expected, shadowOf(launch().webView).lastLoadedUrl)
        val prefs = app.getSharedPreferences("InstallReferrer", Context.MODE_PRIVATE)
        assertEquals("utm_source=google&utm_campaign=spring", prefs.getString("referrer", null))
        assertTrue(ShadowLog.getLogsForTag("ReferrerReceiver").single().msg.contains("campaign=spring"))

        // A different referrer on the second launch changes neither the URL nor the log count, so
        // the saved value wins and nothing new reaches ReferrerReceiver.
        PlayStoreHost.serveReferrer(app, InstallReferrerService("utm_source=other"))
        assertEquals(expected, shadowOf(launch().webView).lastLoadedUrl)
        assertEquals(1, ShadowLog.getLogsForTag("ReferrerReceiver").size)
    }

    @Test
    fun failedReferrerLoadsThePlainUrlAndStoresNothing() {
        // With no referrer service registered, the fetch fails, the bare base URL is loaded and
        // the preferences stay empty.
        assertEquals("https://example.com/", shadowOf(launch().webView).lastLoadedUrl)
        assertTrue(app.getSharedPreferences("InstallReferrer", Context.MODE_PRIVATE).all.isEmpty())
    }

    @Test
    fun fileChooserAsksForTheCameraAndDeliversTheCaptureOrCancel() {
        // Registering a camera activity lets the capture intent resolve, so the chooser can offer
        // a photo.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "camera"; name = "Camera" } })
        val activity = launch()
        val chrome = activity.webChromeClient
        val delivered = mutableListOf<List<Uri>?>()
        chrome.onShowFileChooser(activity.webView, { delivered += it?.toList() }, Params())
        // Without the camera permission, the chooser first requests it; the grant, given under the
        // chrome client's request code, then opens the chooser for a result.
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).lastRequestedPermission.requestedPermissions.single())
        activity.onRequestPermissionsResult(chrome.cameraPermissionRequestCode,
            arrayOf(Manifest.permission.CAMERA), intArrayOf(PackageManager.PERMISSION_GRANTED))
        val chooser = shadowOf(activity).nextStartedActivityForResult
        assertEquals(chrome.fileChooserRequestCode, chooser.requestCode)
        // The chooser wraps a capture intent whose output URI uses the app's FileProvider
        // authority, and it offers a GET_CONTENT intent beside it.
        val capture = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.action)
        val photo = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri::class.java)!!
        assertEquals("com.belnotix.webview.fileprovider", photo.authority)
        assertOffersFiles(chooser.intent)

        // A successful result that carries no data still delivers the capture URI as the single
        // file.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, Intent())
        // With the permission already held, the second chooser opens without waiting on a
        // permission result.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        chrome.onShowFileChooser(activity.webView, { delivered += it?.toList() }, Params())
        val again = shadowOf(activity).nextStartedActivityForResult.intent
        assertOffersFiles(again)
        shadowOf(activity).receiveResult(again, Activity.RESULT_CANCELED, null)
        // A cancel delivers null, and the stored callback is cleared afterwards.
        assertEquals(listOf(listOf(photo), null), delivered)
        assertNull(chrome.filePathCallback)
    }

    @Test
    fun geolocationPromptTellsThePageGrantedOrRefused() {
        val activity = launch()
        val chrome = activity.webChromeClient
        val answers = mutableListOf<Pair<String?, Boolean>>()
        chrome.onGeolocationPermissionsShowPrompt("https://example.com",
            GeolocationPermissions.Callback { origin, allow, _ -> answers += origin to allow })
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION,
            shadowOf(activity).lastRequestedPermission.requestedPermissions.single())
        // Both results answer the one prompt, so the callback is kept after the first answer; each
        // grant or denial reaches the page together with the origin.
        for (result in intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED)) {
            activity.onRequestPermissionsResult(chrome.locationPermissionRequestCode,
                arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION), intArrayOf(result))
        }
        assertEquals(listOf("https://example.com" to true, "https://example.com" to false), answers)
    }

    @Test
    fun backWalksTheHistoryElseFinishes() {
        val activity = launch()
        val webView = shadowOf(activity.webView)
        webView.pushEntryToHistory("https://example.com/")
        webView.pushEntryToHistory("https://example.com/next")
        // The first back steps to the first history entry; the second then has nothing to go back
        // to, so the activity finishes instead.
        activity.onBackPressed()
        assertEquals(1, webView.goBackInvocations)
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        assertEquals(1, webView.goBackInvocations)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun downloadLinkIsHandedOn() {
        val activity = launch()
        // Only the URL is checked on the started ACTION_VIEW intent; the user agent, disposition,
        // type and length are not.
        shadowOf(activity.webView).downloadListener
            .onDownloadStart("https://example.com/terms.pdf", "agent", "attachment", "application/pdf", 10)
        val view = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("https://example.com/terms.pdf", view.dataString)
    }

    /**
     * single() fails unless exactly one initial intent is offered.
     */
    private fun assertOffersFiles(chooser: Intent) = assertEquals(Intent.ACTION_GET_CONTENT,
        chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS, Intent::class.java)!!.single().action)

    /**
     * Chooser parameters for a single file of any type, with capture allowed; createIntent gives a
     * plain GET_CONTENT intent.
     */
    private class Params : WebChromeClient.FileChooserParams() {
        override fun getMode() = MODE_OPEN
        override fun getAcceptTypes() = arrayOf("*/*")
        override fun isCaptureEnabled() = true
        override fun getTitle() = null
        override fun getFilenameHint() = null
        override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT)
    }
}
