package com.belnotix.webview.bridge

import android.content.Context

/**
 * The page's "AndroidReview" bridge.
 */
class ReviewBridge(context: Context)
