/*
 * Runs the app once inside Robolectric and prints what happened. It may first register an install
 * referrer binder, then starts MainActivity and reports the loaded URL and the three JavaScript
 * bridges. It may then feed a push message to MessagingService and report the notifications and
 * the confirmation request that follow. Each optional part runs only when its system property is
 * set.
 */
package com.belnotix.webview.launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Bundle;
import android.os.Looper;

import com.belnotix.webview.MainActivity;
import com.belnotix.webview.R;
import com.belnotix.webview.messaging.MessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.util.concurrent.TimeUnit;

import backend.ConfirmationServer;
import playstore.InstallReferrerService;

/**
 * Starts the app in Robolectric: -Dreferrer=... is served by the Play Store referrer stand-in,
 * -Dpush='{"id":..,"title":..,"body":..}' is handed to MessagingService as a push message.
 */
@RunWith(RobolectricTestRunner.class)
public final class AppLauncher {

    @Test
    public void start() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        final String referrer = System.getProperty("referrer");
        // The referrer binder is registered before the activity is built, so that any binding made
        // while the activity starts finds it.
        if (referrer != null) {
            PlayStoreHost.serveReferrer(app, new InstallReferrerService(referrer));
        }
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling the main looper runs the work queued during startup, so the URL read below is the
        // one loaded after that work.
        shadowOf(Looper.getMainLooper()).idle();
        final ShadowWebView webView = shadowOf(activity.webView);
        System.out.println("WebView loaded: " + webView.getLastLoadedUrl());
        for (String name : new String[] {"AndroidAnalytics", "AndroidReview", "UidService"}) {
            System.out.println("JavaScript bridge " + name + ": " + webView.getJavascriptInterface(name).getClass().getName());
        }

        final String push = System.getProperty("push");
        if (push != null) {
            // The server listens at the same URL resource the app posts read confirmations to, and
            // try-with-resources closes it after the poll.
            try (ConfirmationServer backend = new ConfirmationServer(app.getString(R.string.notification_confirmation_url))) {
                final Bundle message = new Bundle();
                message.putString("from", "launcher");
                message.putString("notification", push);
                // Example: -Dpush='{"id":7,"title":"Hi","body":"Text"}' becomes the bundle's
                // "notification" string, beside "from" set to "launcher".
                Robolectric.buildService(MessagingService.class).create().get().onMessageReceived(new RemoteMessage(message));
                shadowOf(Looper.getMainLooper()).idle();
                for (Notification notification : shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications()) {
                    System.out.println("Notification shown: " + notification.extras.getCharSequence(Notification.EXTRA_TITLE)
                            + " / " + notification.extras.getCharSequence(Notification.EXTRA_TEXT));
                }
                // poll waits up to five seconds and prints null if nothing reached the server,
                // since the confirmation is sent from a background thread.
                System.out.println("Confirmation backend received: " + backend.received.poll(5, TimeUnit.SECONDS));
            }
        }
    }
}
