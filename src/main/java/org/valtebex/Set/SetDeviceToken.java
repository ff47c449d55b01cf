/*
 * Sends a device token to the server for the current user on a background thread. onPostExecute is
 * not overridden, so the reply is never read.
 */
package org.valtebex.Set;

import android.content.Context;
import android.os.AsyncTask;

import org.valtebex.Util.AppDelegate;
import org.valtebex.Util.HTTPDataHandler;
import org.json.JSONObject;

public class SetDeviceToken extends AsyncTask<String, Void, String>{
    String mToken;
    Integer mUser;
    Context mContext;
    AppDelegate appDelegate = AppDelegate.getInstance();

    public void set(Context context, String token, int user) {
        mContext = context;
        mUser = user;
        mToken = token;
        execute();
    }

    @Override
    protected String doInBackground(String... params) {
        // The user id comes from AppDelegate's current user, not from mUser, so a current user
        // must already be set. The token is added to the URL without encode().
        String urlString = appDelegate.getServerGeneralUrl() + "/Set/addToken.php?token="+mToken+"&userid="+appDelegate.getCurrentUser().getId() + "&app=citrusAndroid";
        HTTPDataHandler hh = new HTTPDataHandler();
        JSONObject jsonObject = new JSONObject();
        return hh.PostHTTPData(urlString, jsonObject, appDelegate.getPostMethod());
    }

}
