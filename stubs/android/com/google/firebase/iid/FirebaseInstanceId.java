// Stand-in for Firebase's FirebaseInstanceId (Firebase is not served here): the token is made once
// per install and kept in the app's preferences; FirebaseInstanceIdService
// hands it the context when created.
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId instancia = new FirebaseInstanceId();
    Context contexto;

    public static FirebaseInstanceId getInstance() {
        return instancia;
    }

    /**
     * Never null here, unlike Firebase, whose getToken gives null until a token is ready.
     */
    public String getToken() {
        SharedPreferences prefs = contexto.getSharedPreferences("firebase_iid", Context.MODE_PRIVATE);
        String salvo = prefs.getString("token", null);
        if (salvo == null) {
            salvo = UUID.randomUUID().toString();
            prefs.edit().putString("token", salvo).apply();
        }
        return salvo;
    }
}
