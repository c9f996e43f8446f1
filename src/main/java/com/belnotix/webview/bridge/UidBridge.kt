package com.belnotix.webview.bridge

import android.content.Context

/**
 * The page's "UidService" bridge.
 */
class UidBridge(context: Context)
