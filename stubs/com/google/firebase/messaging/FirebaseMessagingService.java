/*
 * Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging), which the package
 * registry does not serve: the base of the app's push service. There is no push service to deliver
 * messages, so nothing calls these hooks but the app's own code or tests; both do nothing by default.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    /** Called with each message received. */
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    /** Called when the device's registration token changes. */
    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
