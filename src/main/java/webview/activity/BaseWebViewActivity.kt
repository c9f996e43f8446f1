/*
 * Base activity that hosts one WebView page; subclasses supply only the layout and the view id.
 * onCreate configures the WebView, attaches its clients, download listener and three JavaScript
 * bridges, and then starts the install referrer lookup with a listener that holds the WebView. The
 * WebChromeHandler starts permission requests and the chooser activity. This activity receives
 * their results and routes them back to the handler's stored callbacks by matching the handler's
 * request codes. Back presses move through the page's history before they leave the activity.
 */
package webview.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.webkit.WebView
import webview.application.BaseApplication
import webview.client.WebChromeHandler
import webview.client.WebViewClientImpl
import com.belnotix.webview.bridge.ReviewBridge
import com.belnotix.webview.bridge.UidBridge

abstract class BaseWebViewActivity : Activity() {

    /**
     * These three fields are assigned in onCreate; reading them before that throws an
     * UninitializedPropertyAccessException.
     */
    lateinit var webView: WebView
    lateinit var webViewClient: WebViewClientImpl
    lateinit var webChromeClient: WebChromeHandler

    abstract fun getLayoutResId(): Int

    abstract fun getViewId(): Int

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast requires the app's Application class to extend BaseApplication, otherwise it
        // throws a ClassCastException.
        val app = applicationContext as BaseApplication
        app.analyticsInterface.sendTestEventV2()
        setContentView(getLayoutResId())

        webView = findViewById(getViewId())
        webView.apply {
            settings.apply {
                javaScriptEnabled = true
                allowFileAccess = true
                domStorageEnabled = true
                val originalUA = userAgentString
                // The token is appended to the existing user agent, so the page sees the normal
                // browser string followed by the suffix.
                userAgentString = "$originalUA WebViewAndroid"
            }

            // The clients are kept in fields because the result callbacks below read and clear
            // state held by the chrome handler.
            this@BaseWebViewActivity.webViewClient = WebViewClientImpl(activity = this@BaseWebViewActivity)
            this@BaseWebViewActivity.webChromeClient = WebChromeHandler(activity = this@BaseWebViewActivity)

            setWebViewClient(this@BaseWebViewActivity.webViewClient)
            setWebChromeClient(this@BaseWebViewActivity.webChromeClient)
            setDownloadListener(DownloadListenerImpl(this@BaseWebViewActivity))

            // JavaScript bridges
            // These names become JavaScript globals in the page, so renaming one breaks page code
            // that calls it.
            addJavascriptInterface(
                /* object = */ app.analyticsInterface,
                /* name = */ "AndroidAnalytics"
            )
            addJavascriptInterface(
                ReviewBridge(context = this@BaseWebViewActivity),
                "AndroidReview"
            )
            addJavascriptInterface(
                UidBridge(context = this@BaseWebViewActivity),
                "UidService"
            )
        }

        // The callback is installed before fetchReferrer is called, so the listener is already in
        // place when the referrer result is delivered.
        app.installReferrerChecker.apply {
            setCallback(InstallReferrerListener(app, webView))
            fetchReferrer()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        val client = webChromeClient

        // Results with any other request code are ignored.
        if (requestCode == client.fileChooserRequestCode) {

            // When the picker returns a URI, that URI is used. When the result carries no data, as
            // with a camera capture written to EXTRA_OUTPUT, the URI prepared by the handler is
            // used instead. A cancel delivers null.
            val results = if (resultCode == Activity.RESULT_OK) {
                val dataResult = data?.getData()
                val uri = if (dataResult == null) {
                    client.cameraImageUri
                } else {
                    dataResult
                }
                uri?.let { arrayOf(it) }
            } else {
                null
            }

            // The callback gets a value even on cancel, and it is then cleared together with the
            // camera URI, so the next file input starts from a clean state.
            client.filePathCallback?.onReceiveValue(results)
            client.filePathCallback = null
            client.cameraImageUri = null
        }
    }

    override fun onBackPressed() {
        // Index 0 means the first page loaded, so only a larger index has a page to go back to.
        val currentIndex = webView.copyBackForwardList().currentIndex
        if (currentIndex > 0) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    @Suppress("SuspiciousIndentation")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        val client = webChromeClient
        when (requestCode) {
            // The origin is answered whether or not the permission was granted; the final false
            // means the WebView does not retain the decision.
            client.locationPermissionRequestCode -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    client.geolocationCallback?.invoke(client.geolocationOrigin, true, false)
                } else {
                    client.geolocationCallback?.invoke(client.geolocationOrigin, false, false)
                }
            }

            client.cameraAndStoragePermissionRequestCode -> {
                // Both the first and the second result must be granted; otherwise nothing is
                // launched.
                if (grantResults.isNotEmpty()
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED
                ) {
                    client.launchFileChooser(true)
                }
            }

            // Only the camera was requested; the storage picker needs no permission.
            client.cameraPermissionRequestCode -> {
                if (grantResults.isNotEmpty()
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                ) {
                    client.launchFileChooser(true)
                }
            }
        }
    }
}
