// Stand-in for Firebase's FirebaseInstanceId: no firebase-iid resolves here, and it needs the Google Play services app and the push server.
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.FirebaseApp;

import java.util.UUID;

// The token is an id made once for this install and kept in the app's preferences.
public class FirebaseInstanceId {

    private static final FirebaseInstanceId firebaseInstanceId = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return firebaseInstanceId;
    }

    public String getToken() {
        SharedPreferences prefs = FirebaseApp.getInstance().getApplicationContext()
                .getSharedPreferences("com.google.firebase.iid", Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString("token", token).apply();
        }
        return token;
    }
}
