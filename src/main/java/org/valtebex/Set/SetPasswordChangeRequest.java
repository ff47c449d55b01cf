/*
 * Asks the server to start a password change for an email address and reports one of three
 * outcomes to the login screen. set stores the email and starts the task. The reply is checked for
 * a sent marker, then a user-not-found marker, and anything else, including null or an exception,
 * counts as failure.
 */
package org.valtebex.Set;

import android.content.Context;
import android.os.AsyncTask;

import org.valtebex.Model.User;
import org.valtebex.Util.AppDelegate;
import org.valtebex.Util.HTTPDataHandler;
import org.valtebex.ViewControllers.LoginViewController;
import org.json.JSONObject;

public class SetPasswordChangeRequest extends AsyncTask<String, Integer, String>{

    String mEmail;
    Context mContext;
    AppDelegate appDelegate = AppDelegate.getInstance();
    boolean result;

    public void set(Context context, String email) {
        mContext = context;
        mEmail = email;
        // Calls execute(), so each request needs a new instance, started from the main thread.
        execute();
    }

    @Override
    protected String doInBackground(String... params) {
        HTTPDataHandler hh = new HTTPDataHandler();
        JSONObject jsonObject = new JSONObject();
        // Only the encoded email is sent; the posted JSON body is empty.
        String urlString = appDelegate.getServerGeneralUrl() + "/PasswordChangeRequest/setPasswordChangeRequest.php?email=" + HTTPDataHandler.encode(mEmail);
        return hh.PostHTTPData(urlString, jsonObject, appDelegate.getPostMethod());
    }

    @Override
    protected void onPostExecute(String stream) {
        if (stream != null) {
            try {
                if (stream.contains("-->ChangePasswordEmailSent<--")) {
                    // Replaces any current user, with its id and password, by a new one that holds
                    // only this email.
                    appDelegate.setUser(new User());
                    appDelegate.getCurrentUser().setEmail(mEmail);
                    if (LoginViewController.getLoginViewController() != null) {
                        LoginViewController.getLoginViewController().changePasswordEmailSent();
                    }
                } else if (stream.contains("-->UserNotFound<--")) {
                    if (LoginViewController.getLoginViewController() != null) {
                        LoginViewController.getLoginViewController().changePasswordUserNotFound();
                    }
                } else {
                    if (LoginViewController.getLoginViewController() != null) {
                        LoginViewController.getLoginViewController().changePasswordFailed();
                    }
                }
            } catch (Exception e) {
                // Exceptions thrown by the success or not-found callbacks also lead here, so
                // changePasswordFailed can follow an earlier callback.
                e.printStackTrace();
                if (LoginViewController.getLoginViewController() != null) {
                    LoginViewController.getLoginViewController().changePasswordFailed();
                }
            }
        } else {
            if (LoginViewController.getLoginViewController() != null) {
                LoginViewController.getLoginViewController().changePasswordFailed();
            }
        }

    }
}
