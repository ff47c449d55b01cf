/*
 * Signs a user in by posting an email and password as JSON to the general server and storing the
 * returned account in AppDelegate. get keeps the credentials in fields and starts the task, and
 * doInBackground builds and posts the JSON body. onPostExecute then decides among found, not found
 * and failed. A found user is announced to every open screen that tracks sign-in, while not-found
 * and failures go only to the login screen.
 */
package org.valtebex.Get;

import android.content.Context;
import android.os.AsyncTask;

import org.valtebex.Model.User;
import org.valtebex.Util.AppDelegate;
import org.valtebex.Util.HTTPDataHandler;
import org.valtebex.ViewControllers.DetailViewController;
import org.valtebex.ViewControllers.LoginViewController;
import org.valtebex.ViewControllers.RegisterViewController;
import org.valtebex.citrus.MainActivity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetUser extends AsyncTask<String, Integer, String> {

    Context mContext;

    AppDelegate appDelegate = AppDelegate.getInstance();
    String mEmail;
    String mPassword;

    /**
     * Each GetUser can be executed only once, so every sign-in attempt needs a new instance.
     */
    public void get(Context context, String email, String password) {
        mContext = context;
        mEmail = email;
        mPassword = password;

                this.execute("");

    }

    @Override
    protected String doInBackground(String... param) {

        String urlString = appDelegate.getServerGeneralUrl()+"/Get/getUser.php";
        HTTPDataHandler hh = new HTTPDataHandler();
        // The body has the form {"username": email, "password": password}. A JSONException while
        // building it is only logged, and the request is still posted.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", mEmail);
            jsonObject.put("password", mPassword);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return hh.PostHTTPData(urlString, jsonObject, AppDelegate.getPostMethod());
    }

    //------------------on PostExecute---------------//
    protected void onPostExecute(String stream) {

        // connected becomes true once a "User" array is read, and it is passed to the callbacks so
        // a parseable reply can be told apart from one that was not. achou becomes true when that
        // array has at least one element.
        boolean connected = false;
        boolean achou = false;

        if (stream != null) {

            try {
                JSONObject json = new JSONObject(stream);
                if (json != null) {
                    // A missing "User" key throws here before connected is set, which gives
                    // userLoadedFailed(false).
                    JSONArray jsonArray = json.getJSONArray("User");
                    if (jsonArray != null) { //JSONArray Results
                        connected = true;
                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            achou = true;
                            User user = new User();
                            user.setId(jsonObject.getInt("id"));
                            user.setEmail(jsonObject.getString("login"));
                            user.setPassword(jsonObject.getString("pass"));
                           
                            // Each element overwrites the stored user, so with two elements the
                            // second one is kept.
                            appDelegate.setUser(user);

                        }
                    }
                    // Success needs at least one element; an empty array gives userNotFound(true),
                    // and only the login screen is told.
                    if (achou) {
                        if (LoginViewController.getLoginViewController() != null) {
                            LoginViewController.getLoginViewController().userLoaded(connected);
                        }
                        if (RegisterViewController.getRegisterViewController() != null) {
                            RegisterViewController.getRegisterViewController().userLoaded(connected);
                        }
                        if (MainActivity.getMainActivity() != null) {
                            MainActivity.getMainActivity().userLoaded(connected);
                        }
                        if (DetailViewController.getActivityInstance() != null) {
                            DetailViewController.getActivityInstance().userSignedIn();
                        }

                    } else {
                        if (LoginViewController.getLoginViewController() != null) {
                            LoginViewController.getLoginViewController().userNotFound(connected);
                        }
                    }

                } else { //JSONObject failed

                    if (LoginViewController.getLoginViewController() != null) {
                        LoginViewController.getLoginViewController().userLoadedFailed(connected);
                    }
                }

            } catch (Exception e) {

                e.printStackTrace();

                // connected can be true here: if the array was read but element 0 lacks "pass",
                // the login screen gets userLoadedFailed(true).
                if (LoginViewController.getLoginViewController() != null) {
                    LoginViewController.getLoginViewController().userLoadedFailed(connected);
                }
            }
        } else {

            // A null reply from the HTTP helper is reported with connected still false.
            if (LoginViewController.getLoginViewController() != null) {
                LoginViewController.getLoginViewController().userLoadedFailed(connected);
            }
        }
    }
}
