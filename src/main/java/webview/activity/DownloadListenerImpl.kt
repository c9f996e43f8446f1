/*
 * Sends page downloads to whichever app views their URL.
 */
package webview.activity

import android.content.Intent
import android.net.Uri
import android.webkit.DownloadListener

/**
 * Hands a download started in the page to the app that views its URL.
 */
class DownloadListenerImpl(
    val activity: BaseWebViewActivity,
) : DownloadListener {

    override fun onDownloadStart(
        url: String,
        userAgent: String?,
        contentDisposition: String?,
        mimetype: String?,
        contentLength: Long
    ) {
        // Only the URL is used. User agent, content disposition, MIME type and length are dropped,
        // and the system chooses the activity for ACTION_VIEW.
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
