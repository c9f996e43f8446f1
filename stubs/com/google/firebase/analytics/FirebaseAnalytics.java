// Stand-in for Firebase Analytics (not served by Maven Central): logs each event and its
// parameters under the tag "FirebaseAnalytics" and sends nothing anywhere.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.Arrays;
import java.util.TreeSet;

public final class FirebaseAnalytics {

    private static final FirebaseAnalytics instance = new FirebaseAnalytics();

    public static FirebaseAnalytics getInstance(Context context) {
        return instance;
    }

    /**
     * Logs any name as given, whereas Firebase Analytics drops events whose names break its naming
     * rules.
     */
    public void logEvent(String name, Bundle params) {
        Log.i("FirebaseAnalytics", name + " " + describe(params));
    }

    @SuppressWarnings("deprecation")
    private static String describe(Bundle params) {
        if (params == null) {
            return "{}";
        }
        final StringBuilder text = new StringBuilder("{");
        for (String key : new TreeSet<>(params.keySet())) {
            final Object value = params.get(key);
            text.append(text.length() > 1 ? ", " : "").append(key).append('=');
            text.append(value instanceof Bundle[] ? Arrays.toString(Arrays.stream((Bundle[]) value)
                    .map(FirebaseAnalytics::describe).toArray()) : String.valueOf(value));
        }
        return text.append('}').toString();
    }
}
