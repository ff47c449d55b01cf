// Stand-in for Firebase's FirebaseApp: no firebase-messaging or firebase-iid resolves here, and both need the Google Play services app and the push server.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

    private static FirebaseApp firebaseApp;
    private final Context mContext;

    private FirebaseApp(Context context) {
        mContext = context.getApplicationContext();
    }

    public static FirebaseApp initializeApp(Context context) {
        firebaseApp = new FirebaseApp(context);
        return firebaseApp;
    }

    public static FirebaseApp getInstance() {
        return firebaseApp;
    }

    public Context getApplicationContext() {
        return mContext;
    }
}
