package webview.client

import android.webkit.WebViewClient
import webview.activity.BaseWebViewActivity

/**
 * Keeps page navigation inside the app's WebView.
 */
class WebViewClientImpl(
    val activity: BaseWebViewActivity,
) : WebViewClient()
