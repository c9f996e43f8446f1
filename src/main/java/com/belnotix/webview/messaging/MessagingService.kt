/*
 * Turns an incoming push data message into a system notification and can report it back as read.
 * The message's "notification" entry is a JSON string holding id, title, body and an optional
 * requireConfirm flag. The application supplies the icon, the channel, the activity to open and
 * the confirmation URL through its resource hooks. The posted notification number comes from a
 * process-wide counter, while the payload id is only logged and handed to ReadConfirmationListener
 * together with the confirmation URL once the current messaging token has been fetched.
 */
package com.belnotix.webview.messaging

import android.app.PendingIntent
import android.content.Intent
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.appsflyer.FirebaseMessagingServiceListener
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import webview.application.BaseApplication
import confirmation.ReadConfirmationListener
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicInteger

class MessagingService : FirebaseMessagingServiceListener() {
    override fun onNewToken(token: String) {
        Log.d("MessagingService", "FCM token: $token")
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // The message goes to the parent listener before any early return below, so it still sees
        // messages that produce no notification here.
        super.onMessageReceived(remoteMessage)
        Log.d("MessagingService", "Message from: ${remoteMessage.from}")

        // A message with an empty data map, or one with no "notification" entry, ends here without
        // showing anything.
        if (remoteMessage.data.isEmpty()) return

        Log.d("MessagingService", "Message payload: ${remoteMessage.data}")

        val notificationJson = remoteMessage.data["notification"] ?: return
        val notificationData = JSONObject(notificationJson)

        // Neither the JSONObject constructor nor getInt or getString is caught, so malformed JSON
        // or a missing id, title or body throws out of this method.
        val id = notificationData.getInt("id")
        val title = notificationData.getString("title")
        val body = notificationData.getString("body")
        // A missing or non-boolean flag counts as true, so a payload with only id, title and body
        // still sends a confirmation.
        val requireConfirm = try {
            notificationData.getBoolean("requireConfirm")
        } catch (e: Exception) {
            true
        }

        val baseApp = application as BaseApplication
        val mainActivityClass = baseApp.getMainActivityClass()
        val intent = Intent(this, mainActivityClass)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

        // Every notification uses request code 0 and an equal intent, so they all resolve to the
        // same PendingIntent; that intent brings the main activity to the front with CLEAR_TOP.
        val pendingIntent = PendingIntent.getActivity(
            this,
            0,
            intent,
            PendingIntent.FLAG_IMMUTABLE
        )
        val iconId = baseApp.getNotificationIconResId()
        val channelId = baseApp.getString(baseApp.getNotificationChannelIdResId())
        val notificationBuilder = NotificationCompat.Builder(this, channelId).apply {
            setPriority(NotificationCompat.PRIORITY_DEFAULT)
            setSmallIcon(iconId)
            setContentTitle(title)
            setContentText(body)

            setStyle(NotificationCompat.BigTextStyle().bigText(body))
            setContentIntent(pendingIntent)

            setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            setAutoCancel(true)
        }

        val notification = notificationBuilder.build()
        Log.d("MessagingService", "Notification id: $id")

        // Send notification
        val notificationManager = NotificationManagerCompat.from(this)
        // The first notification gets 1, the next 2, and so on, so a new one never replaces an
        // earlier one; the count starts again from 0 when the process restarts.
        val notificationId = NotificationIdCounter.counter.incrementAndGet()
        notificationManager.notify(null, notificationId, notification)


        // Send read confirmation
        if (requireConfirm) {
            val confirmationUrlResId = baseApp.getNotificationConfirmationUrlResId()
            val url = baseApp.getString(confirmationUrlResId)

            // The token is fetched asynchronously, and the listener runs only if that fetch
            // succeeds.
            FirebaseMessaging.getInstance().apply {
                token.addOnSuccessListener(ReadConfirmationListener(url, id))
            }
        }
    }

    /**
     * Kept in a singleton so that all instances of the service in one process share a single
     * sequence.
     */
    object NotificationIdCounter {
        val counter: AtomicInteger = AtomicInteger(0)
    }
}
