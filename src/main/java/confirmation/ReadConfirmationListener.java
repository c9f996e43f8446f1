/*
 * Success listener for a messaging token. Once the token arrives, it starts a thread that POSTs a
 * JSON body with the message id and token to url. The outcome is only logged and is neither
 * retried nor reported to the caller.
 */
package confirmation;

import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Receives the device's messaging token and confirms to url, off the main thread, that the message
 * with messageId was read.
 */
public final class ReadConfirmationListener implements OnSuccessListener<String> {

    public final String url;
    public final int messageId;

    public ReadConfirmationListener(final String url, final int messageId) {
        this.url = url;
        this.messageId = messageId;
    }

    @Override
    public void onSuccess(final String token) {
        // A new thread per call keeps network I/O off the thread that delivers the callback, which
        // is the main thread unless the listener was added with an executor.
        new Thread(() -> send(token), "ReadConfirmation").start();
    }

    private void send(final String token) {
        try {
            // Example: messageId 7 with token "abc" gives the body {"messageId":7,"token":"abc"}.
            final byte[] body = new JSONObject()
                    .put("messageId", messageId)
                    .put("token", token)
                    .toString()
                    .getBytes(StandardCharsets.UTF_8);
            final HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream output = connection.getOutputStream()) {
                output.write(body);
            }
            // getResponseCode waits for the server's reply, so the log shows the status the URL
            // returned.
            Log.d("ReadConfirmation", "Message " + messageId + " confirmed: HTTP " + connection.getResponseCode());
            connection.disconnect();
        } catch (IOException | JSONException e) {
            Log.e("ReadConfirmation", "Message " + messageId + " not confirmed", e);
        }
    }
}
