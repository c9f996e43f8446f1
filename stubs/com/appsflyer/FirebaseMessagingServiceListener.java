// Stand-in for the AppsFlyer SDK's FirebaseMessagingServiceListener: the messaging service base
// class that the app's MessagingService extends.
package com.appsflyer;

import com.google.firebase.messaging.FirebaseMessagingService;

/**
 * Adds nothing here; the SDK's version forwards new tokens to AppsFlyer.
 */
public class FirebaseMessagingServiceListener extends FirebaseMessagingService {
}
