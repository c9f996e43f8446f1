/*
 * Supplies BaseWebViewActivity with the layout to inflate and the id of the WebView inside it.
 */
package com.belnotix.webview

import webview.activity.BaseWebViewActivity

/**
 * The launcher activity: the layout that holds the app's WebView.
 */
class MainActivity : BaseWebViewActivity() {

    override fun getLayoutResId(): Int = R.layout.activity_main

    override fun getViewId(): Int = R.id.web_view
}
