/*
 * Registers a new account on a background thread and reports the result to the registration
 * screen. set stores the name, surname, email and password and then starts the task.
 * doInBackground posts them as query parameters, and onPostExecute reads marker text in the reply.
 * On success it makes a new current user in AppDelegate holding the email, password and returned
 * id, then calls one of three callbacks on RegisterViewController.
 */
package org.valtebex.Set;

import android.content.Context;
import android.os.AsyncTask;

import org.valtebex.Model.User;
import org.valtebex.Util.AppDelegate;
import org.valtebex.Util.HTTPDataHandler;
import org.valtebex.ViewControllers.RegisterViewController;
import org.json.JSONObject;

public class RegisterUser extends AsyncTask<String, Integer, String>{

    String mName, mLastname, mEmail, mPassword;
    Context mContext;
    /**
     * Read once, when the task object is built, and used both for the server URL and to store the
     * new current user.
     */
    AppDelegate appDelegate = AppDelegate.getInstance();
    Boolean userRegistered = false;

    /**
     * Calls execute() itself; an AsyncTask can run only once, so each registration attempt needs a
     * new RegisterUser, and this must be called on the main thread.
     */
    public void set(Context context, String name, String lastname, String email, String password) {
        mContext = context;
        mName = name;
        mLastname = lastname;
        mEmail = email;
        mPassword = password;
        execute();
    }

    @Override
    protected String doInBackground(String... params) {

        HTTPDataHandler hh = new HTTPDataHandler();
        JSONObject jsonObject = new JSONObject();
        // The four user values pass through HTTPDataHandler.encode. The phone parameter is a fixed
        // literal, not input from the user.
        String urlString = appDelegate.getServerGeneralUrl() + "/Set/setUser.php?username=" + HTTPDataHandler.encode(mEmail) + "&password=" + HTTPDataHandler.encode(mPassword) + "&name=" + HTTPDataHandler.encode(mName) +"&surname=" + HTTPDataHandler.encode(mLastname) +"&phone=(000)+000-0000";

        // An empty JSON object is posted along with the URL; whatever string comes back, or null,
        // goes to onPostExecute.
        return hh.PostHTTPData(urlString, jsonObject, appDelegate.getPostMethod());
    }




    @Override
    protected void onPostExecute(String stream) {
        if (stream != null) {
            try {
                // Tested before the already-registered marker; "-->UserAlreadyRegistered<--" does
                // not contain "-->User<--", so the two checks do not overlap.
                if (stream.contains("-->User<--")) {
                    appDelegate.setUser(new User());
                    appDelegate.getCurrentUser().setEmail(mEmail);
                    appDelegate.getCurrentUser().setPassword(mPassword);
                    // The response carries the new user's id after the marker
                    Integer userId = Integer.parseInt(stream.replaceAll("-->User<--", ""));
                    appDelegate.getCurrentUser().setId(userId);
                    // If no registration screen is available the result is dropped, and no
                    // callback runs.
                    if(RegisterViewController.getRegisterViewController() != null){
                        RegisterViewController.getRegisterViewController().userSet();
                    }
                } else if (stream.contains("-->UserAlreadyRegistered<--")) {
                    if(RegisterViewController.getRegisterViewController() != null){
                        RegisterViewController.getRegisterViewController().userAlreadyRegistered();
                    }
                } else {
                    if(RegisterViewController.getRegisterViewController() != null){
                        RegisterViewController.getRegisterViewController().userSetFailed();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if(RegisterViewController.getRegisterViewController() != null){
                    RegisterViewController.getRegisterViewController().userSetFailed();
                }
            }
        } else {
            if(RegisterViewController.getRegisterViewController() != null){
                RegisterViewController.getRegisterViewController().userSetFailed();
            }
        }

    }
}
