// Stand-in for Firebase Messaging's RemoteMessage, built from the Bundle a push message arrives in:
// "from" is the sender, every other string entry is data.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {

    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public String getFrom() {
        return bundle.getString("from");
    }

    public Map<String, String> getData() {
        final Map<String, String> data = new HashMap<>();
        for (String key : bundle.keySet()) {
            // Keeps every string except from, whereas Firebase also drops its own entries, such as
            // collapse_key and keys starting with google. or gcm.
            if (!key.equals("from") && bundle.getString(key) != null) {
                data.put(key, bundle.getString(key));
            }
        }
        return data;
    }
}
