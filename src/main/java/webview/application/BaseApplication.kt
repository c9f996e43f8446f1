/*
 * Application base class that creates the analytics bridge and the referrer provider once at
 * startup, and BaseWebViewActivity reads both of them. On Android 8.0 and later it also registers
 * the notification channel that MessagingService posts to. The rest are hooks through which
 * subclasses supply resource ids, a few of which are resolved here into strings or integers.
 */
package webview.application

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import app.analytics.WebEventBridge
import installreferrer.InstallReferrerProvider
import installreferrer.ReferrerProvider
import webview.activity.BaseWebViewActivity

abstract class BaseApplication : Application() {

    /**
     * Both fields are assigned in onCreate, which runs before any activity or service of the app
     * is created.
     */
    lateinit var analyticsInterface : WebEventBridge
    lateinit var installReferrerChecker : ReferrerProvider

    override fun onCreate() {
        super.onCreate()

        analyticsInterface = WebEventBridge(this)
        installReferrerChecker = InstallReferrerProvider(this)

        // Notification channels exist only from API 26. The id comes from the same resource that
        // MessagingService passes to NotificationCompat.Builder, so the two must match.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelId = getString(getNotificationChannelIdResId())
            val channelName = "General chanel"
            val channelImportance = NotificationManager.IMPORTANCE_DEFAULT
            val notificationChannel =
                NotificationChannel(channelId, channelName, channelImportance)

            val notificationManager =
                getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(notificationChannel)
        }
    }

    /**
     * A subclass that overrides getScoreThresholdResId gets that integer resource; otherwise the
     * result is 1200.
     */
    fun getScoreThreshold(): Int {
        val thresholdResIdOrNull = getScoreThresholdResId()
        return if (thresholdResIdOrNull != null) {
            resources.getInteger(thresholdResIdOrNull)
        } else {
            1200
        }

    }

    open fun getScoreThresholdResId() : Int? = null

    fun getAppStore(): String = getString(getAppStoreResId())

    abstract fun getLaunchResId(): Int

    abstract fun getAppStoreResId(): Int

    abstract fun getPrivacyPolicyResId(): Int

    open fun getAppsFlyerDevKeyResId(): Int? = null

    fun getCurrency(): String = getString(getCurrencyResId())

    abstract fun getCurrencyResId(): Int

    abstract fun getAuthority(): String

    abstract fun getMainActivityClass():Class<out BaseWebViewActivity>

    abstract fun getNotificationChannelIdResId(): Int

    abstract fun getNotificationConfirmationUrlResId(): Int

    abstract fun getNotificationIconResId(): Int
}
