// Stand-in for Firebase's FirebaseInstanceIdService (Firebase is not served here): a Service base
// whose onTokenRefresh does nothing unless overridden. It lets FirebaseInstanceId keep its token in
// the app's preferences.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {
    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseInstanceId.getInstance().contexto = getApplicationContext();
    }

    /**
     * Nothing in this stub ever calls this, unlike Firebase, which calls it when the token
     * changes.
     */
    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
