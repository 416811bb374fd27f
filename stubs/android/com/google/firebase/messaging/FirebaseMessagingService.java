// Stand-in for Firebase Messaging's FirebaseMessagingService (Firebase is not served here): a
// Service base whose onMessageReceived does nothing unless overridden. It binds to nothing.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    /**
     * Nothing in this stub ever calls this, unlike Firebase, which delivers each incoming message
     * here.
     */
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
