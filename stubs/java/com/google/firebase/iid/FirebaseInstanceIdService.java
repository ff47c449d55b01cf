// Stand-in for Firebase's FirebaseInstanceIdService: no firebase-iid resolves here, and it needs the Google Play services app and the push server.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
