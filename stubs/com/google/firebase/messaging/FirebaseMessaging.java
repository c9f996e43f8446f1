// Stand-in for Firebase Messaging's FirebaseMessaging, under the shrunk names the app calls:
// c() is the instance, f() the task holding this device's token, made once and kept.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public final class FirebaseMessaging {

    private static final FirebaseMessaging instance = new FirebaseMessaging();

    private final Task<String> token = new Task<>(UUID.randomUUID().toString());

    public static FirebaseMessaging c() {
        return instance;
    }

    public Task<String> f() {
        return token;
    }
}
