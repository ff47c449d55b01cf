/*
 * Listens for Firebase instance ID token refreshes and, when AppDelegate has a logged-in user,
 * sends the new token with that user's id through SetDeviceToken.
 */
package org.valtebex.citrus;

import android.content.Context;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import org.valtebex.Set.SetDeviceToken;
import org.valtebex.Util.AppDelegate;

public class MyInstanceIDListenerService extends FirebaseInstanceIdService {

    private static final String TAG = "MyInstanceIDLS";

    Context context;

    AppDelegate appDelegate = AppDelegate.getInstance();

    /**
     * Called if InstanceID token is updated.
     */
    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d(TAG, "Refreshed token received");

        // Without a current user nothing is sent here; MainActivity.setToken registers the token
        // after login.
        if (appDelegate.getCurrentUser() != null)
            new SetDeviceToken().set(context, refreshedToken, appDelegate.getCurrentUser().getId());
    }
}
