/*
 * Points BaseApplication at this app's resources: the URLs, the store and currency strings, the
 * notification channel, confirmation URL and icon, and the main activity class. It is open, so
 * another Application can extend it.
 */
package com.belnotix.webview

import webview.activity.BaseWebViewActivity
import webview.application.BaseApplication

/**
 * The app's Application: names the resources BaseApplication reads.
 */
open class WebViewApplication : BaseApplication() {

    override fun getLaunchResId(): Int = R.string.launch_url

    override fun getAppStoreResId(): Int = R.string.app_store

    override fun getPrivacyPolicyResId(): Int = R.string.privacy_policy_url

    /**
     * The nullable return type lets a subclass return null instead of a key resource.
     */
    override fun getAppsFlyerDevKeyResId(): Int? = R.string.appsflyer_dev_key

    override fun getCurrencyResId(): Int = R.string.currency

    /**
     * Built from the runtime package name, so package p gives "p.fileprovider".
     */
    override fun getAuthority(): String = "$packageName.fileprovider"

    override fun getMainActivityClass(): Class<out BaseWebViewActivity> = MainActivity::class.java

    override fun getNotificationChannelIdResId(): Int = R.string.notification_channel_id

    override fun getNotificationConfirmationUrlResId(): Int = R.string.notification_confirmation_url

    override fun getNotificationIconResId(): Int = R.drawable.ic_notification
}
