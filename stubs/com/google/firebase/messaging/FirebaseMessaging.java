// Stand-in for Firebase Messaging's FirebaseMessaging: getInstance() is the instance, getToken() the
// task holding this device's token, made once and kept.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public final class FirebaseMessaging {

    private static final FirebaseMessaging instance = new FirebaseMessaging();

    /**
     * A random UUID in an already completed task, whereas Firebase fetches the token from its
     * servers asynchronously.
     */
    private final Task<String> token = Tasks.forResult(UUID.randomUUID().toString());

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    public Task<String> getToken() {
        return token;
    }
}
