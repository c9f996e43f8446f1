package com.belnotix.webview.messaging

import android.app.NotificationManager
import android.os.Bundle
import android.os.Looper
import androidx.core.app.NotificationCompat
import backend.ConfirmationServer
import com.belnotix.webview.MainActivity
import com.belnotix.webview.R
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/**
 * Creates the messaging service with Robolectric, feeds it data messages, and checks the
 * notifications posted and the confirmations sent. Confirmations go to a local ConfirmationServer
 * bound to the confirmation URL resource. The confirmation carries the message id and the current
 * messaging token, and a message with requireConfirm false must not send one.
 */
@RunWith(RobolectricTestRunner::class)
class MessagingServiceTest {

    private val app get() = RuntimeEnvironment.getApplication()

    private val shown get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    /**
     * Creates a fresh service per message, then idles the main looper so posted work finishes
     * before the asserts run.
     */
    private fun receive(vararg data: Pair<String, String>) {
        val message = Bundle().apply { putString("from", "test"); data.forEach { (key, value) -> putString(key, value) } }
        Robolectric.buildService(MessagingService::class.java).create().get().onMessageReceived(RemoteMessage(message))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun pushMessageShowsANotificationAndConfirmsItUnlessToldNot() {
        // use closes the server when the block ends, even if an assert fails.
        ConfirmationServer(app.getString(R.string.notification_confirmation_url)).use { backend ->
            receive("notification" to """{"id":7,"title":"Hello","body":"Unconfirmed","requireConfirm":false}""")
            receive("notification" to """{"id":8,"title":"Hello","body":"Your loan is ready"}""")
            // Both messages are shown in arrival order, including the one that needs no
            // confirmation.
            assertEquals(listOf("Unconfirmed", "Your loan is ready"), shown.map { it.extras.getString(NotificationCompat.EXTRA_TEXT) })
            assertEquals("Hello", shown[1].extras.getString(NotificationCompat.EXTRA_TITLE))
            // The notification's content intent opens MainActivity.
            assertEquals(MainActivity::class.java.name, shadowOf(shown[1].contentIntent).savedIntent.component!!.className)

            // Waits up to five seconds for the confirmation. Id 8 omits requireConfirm, so it is
            // confirmed.
            val confirmation = JSONObject(backend.received.poll(5, TimeUnit.SECONDS)!!)
            assertEquals(8, confirmation.getInt("messageId"))
            assertEquals(FirebaseMessaging.getInstance().token.result, confirmation.getString("token"))
            // No second confirmation within 300 ms shows that id 7 was not confirmed.
            assertNull(backend.received.poll(300, TimeUnit.MILLISECONDS))
        }
    }

    @Test
    fun messageWithoutANotificationEntryShowsNothing() {
        // Data without a notification entry must post nothing.
        receive("campaign" to "spring")
        assertTrue(shown.isEmpty())
    }
}
