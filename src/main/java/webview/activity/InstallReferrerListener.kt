/*
 * Builds the first page URL from the launch URL plus any campaign fields of the referrer, then
 * loads it.
 */
package webview.activity

import android.net.Uri
import android.webkit.WebView
import installreferrer.UtmParams
import webview.application.BaseApplication

/**
 * Receives the install referrer, or null when there is none, and opens the launch URL in the
 * WebView with the referrer's utm_ fields as query parameters.
 */
class InstallReferrerListener(
    val app: BaseApplication,
    val webView: WebView,
) : (String?) -> Unit {

    override fun invoke(referrerUrl: String?) {
        // buildUpon keeps the launch URL's own query, so the utm_ parameters are added after it. A
        // null referrer leaves the URL unchanged.
        val builder = Uri.parse(app.getString(app.getLaunchResId())).buildUpon()
        if (referrerUrl != null) {
            val utm = UtmParams(referrerUrl)
            // mapOf keeps insertion order, so the parameters follow the listed order, null fields
            // are skipped, and appendQueryParameter encodes the values. For the test referrer,
            // utm_source=google&utm_medium=cpc&utm_campaign=(not
            // set)&utm_content=ad&utm_term=loan&af_prt=agency, the campaign is null, so the
            // appended query is utm_source=google&utm_medium=cpc&utm_content=ad&utm_term=loan.
            mapOf(
                "utm_source" to utm.source,
                "utm_medium" to utm.medium,
                "utm_campaign" to utm.campaign,
                "utm_content" to utm.content,
                "utm_term" to utm.term,
            ).forEach { (name, value) -> if (value != null) builder.appendQueryParameter(name, value) }
        }
        val url = builder.build().toString()
        // The referrer may arrive on the service's thread; the WebView is used on its own.
        webView.post { webView.loadUrl(url) }
    }
}
