/*
 * Runs the sign-up screen: it checks the name, email and password fields, hashes the password to
 * hex MD5 and hands the details to RegisterUser, then reacts to public callbacks. userSet looks
 * the user up, userLoaded stores id, email and password hash through SavePreferences and asks for
 * the user's fields, and fieldsLoaded closes the screen; the other callbacks each show a message
 * from ErrorMessages. The live instance is kept in a static field so code outside the activity can
 * reach it. It is set in onCreate and cleared when the screen finishes or is destroyed. A touch
 * outside the focused field hides the soft keyboard.
 */
package org.valtebex.ViewControllers;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.valtebex.Get.GetFields;
import org.valtebex.Get.GetUser;
import org.valtebex.Set.RegisterUser;
import org.valtebex.Util.AppDelegate;
import org.valtebex.Util.ErrorMessages;
import org.valtebex.Util.SavePreferences;
import org.valtebex.citrus.R;

public class RegisterViewController extends Activity {

    private static final String TAG = "RegisterViewController";
    /**
     * Set to this activity in onCreate and set back to null in onDestroy, fieldsLoaded and
     * PostTaskGetUser, so between those points it is either the live screen or null.
     */
    private static RegisterViewController registerViewController;

    private AppDelegate appDelegate = AppDelegate.getInstance();

    private InputMethodManager imm;
    /**
     * 1 while one of the five text fields has focus, 0 otherwise; dispatchTouchEvent clears it
     * before each touch and reads it afterwards.
     */
    private int onFoc = 0;
    String useri = "";

    private Context mContext;

    ProgressBar progress;

    public void onCreate(Bundle savedInstance){

        super.onCreate(savedInstance);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.register_view);

        // Publishes this instance through getRegisterViewController before any request can be
        // started from the button.
        registerViewController = this;

        mContext = this;

        imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);

        // Declare EditTexts
        final EditText editText1 = (EditText) findViewById(R.id.editText1);
        final EditText editText2 = (EditText) findViewById(R.id.editText2);
        final EditText editText4 = (EditText) findViewById(R.id.editText4);
        final EditText editText5 = (EditText) findViewById(R.id.editText5);
        final EditText editText01 = (EditText) findViewById(R.id.EditText01);

        //declare SavePreferences
        savePreferences = new SavePreferences();

        // Name Field
        editText1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange (View v,boolean hasFocus){
                // The same listener is repeated for all five fields, so onFoc reflects whether any
                // field gained focus, not which one.
                if (!hasFocus) {
                    onFoc = 0;
                } else {
                    onFoc = 1;
                }
            }
        });

        // Last Name Field
        editText2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange (View v,boolean hasFocus){
                if (!hasFocus) {
                    onFoc = 0;
                } else {
                    onFoc = 1;
                }
            }
        });

        // Email Field
        editText4.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange (View v,boolean hasFocus){
                if (!hasFocus) {
                    onFoc = 0;
                } else {
                    onFoc = 1;
                }
            }
        });


        // Password Field
        editText5.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange (View v,boolean hasFocus){
                if (!hasFocus) {
                    onFoc = 0;
                } else {
                    onFoc = 1;
                }
            }
        });

        // Confirm Password Field
        editText01.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange (View v,boolean hasFocus){
                if (!hasFocus) {
                    onFoc = 0;
                } else {
                    onFoc = 1;
                }
            }
        });

        //setup Button to register an user
        Button register = (Button) findViewById(R.id.Button01);
        register.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {

                String first_name = editText1.getText().toString();
                String last_name = editText2.getText().toString();

                // Checks run in order and the first failure shows its message and stops: both
                // names non-empty, then the email has '@' and '.' and no space (so "a@b" fails for
                // lack of a '.'), then the password length, then the confirmation.
                if(editText1.getText().toString().length() <= 0 || editText2.getText().toString().length() <= 0){

                    ErrorMessages message = new ErrorMessages();

                    message.errorMessage(mContext, message.getFillAllFieldsError());
                }
                else if (editText4.getText().toString().contains("@") && editText4.getText().toString().contains(".") && !editText4.getText().toString().contains(" ")) {

                    // Requires at least four characters; "abc" is rejected and "abcd" passes.
                    if (editText5.getText().length() > 3) {

                        // Exact, case-sensitive comparison with the confirm field.
                        if (editText5.getText().toString().equals(editText01.getText().toString())) {

                            // MD5 password's string
                            String passwordStringCoded = md5(editText5.getText().toString());

                            // These fields keep the last submitted values, and passwordToSet holds
                            // the hex hash, never the typed text.
                            nameToSet = first_name;
                            lastnameToSet = last_name;
                            usernameToSet = editText4.getText().toString();
                            passwordToSet = passwordStringCoded;

                            //register the user on the server
                            new RegisterUser().set(mContext, nameToSet, lastnameToSet,
                                    usernameToSet, passwordToSet);

                        } else {

                            ErrorMessages message = new ErrorMessages();

                            message.errorMessage(mContext, message.getUserReTypedPasswordError());
                        }
                    } else {

                        ErrorMessages message = new ErrorMessages();

                        message.errorMessage(mContext, message.getUserPasswordSizeError());
                    }


                } else {

                    ErrorMessages message = new ErrorMessages();

                    message.errorMessage(mContext, message.getUserEmailError());
                }
            }});

    }

    String resultRegister;
    String resultEstacoes;
    /**
     * Read by PostTaskRegisterUser to pick between fetching the user and showing a connection
     * error; nothing in this class assigns it, so it keeps its default of false unless set from
     * outside.
     */
    boolean userRegistered;

    /**
     * doInBackground does no work, so onPostExecute runs on the UI thread almost at once and only
     * branches on userRegistered.
     */
    public class PostTaskRegisterUser extends AsyncTask<String, Integer, String> {
        protected void onPreExecute() {
            super.onPreExecute();
        }
        protected String doInBackground(String... params) {
            return "finished";
        }
        protected void onProgressUpdate(Integer... a) {
            super.onProgressUpdate(a);

        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // On success it starts PostTaskGetUser, which saves the current user and closes the
            // screen.
            if(userRegistered){
                //task to get user
                new PostTaskGetUser().execute(new String[]{""});
            }
            else{

                ErrorMessages message = new ErrorMessages();

                message.errorMessage(mContext, message.getConnectionError());
            }
        }
    }

    SavePreferences savePreferences;
    /**
     * Returns the 16-byte MD5 digest as 32 lowercase hex characters, or null if the MD5 algorithm
     * is unavailable.
     */
    static String md5(String password) {

        MessageDigest digest;
        String passwordCrypted = null;
        try {


            digest = MessageDigest.getInstance("MD5");
            digest.reset();
            // getBytes uses the platform default charset, so non-ASCII passwords hash to whatever
            // bytes that charset produces.
            digest.update(password.getBytes());
            byte[] a = digest.digest();
            int len = a.length;
            // Two hex characters per byte, so 32 for the 16-byte digest.
            StringBuilder sb = new StringBuilder(len << 1);
            for (int i = 0; i < len; i++) {
                // Masking before shifting removes the sign of the byte: 0xAB (-85) gives 0xA0 >> 4
                // = 10 and appends 'a', then 0x0B appends 'b'.
                sb.append(Character.forDigit((a[i] & 0xf0) >> 4, 16));
                sb.append(Character.forDigit(a[i] & 0x0f, 16));
            }
            passwordCrypted = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return passwordCrypted;

    }

    String nameToSet;
    String lastnameToSet;
    String usernameToSet;
    String passwordToSet;
    /**
     * Looks the new account up by the email and password hash held in the current user.
     */
    public void userSet(){
        getRegisteredUser();
    }

    public void userLoaded(boolean connected){
        // Saves id, email and password hash under "userid", "username" and "password", then asks
        // for this user's fields; without a current user it shows the user error instead.
        if(appDelegate.getCurrentUser() != null){
            //save userid
            savePreferences.SavePreferencesString("userid",
                    String.valueOf(appDelegate.getCurrentUser().getId()), mContext);

            savePreferences.SavePreferencesString("username",
                    appDelegate.getCurrentUser().getEmail(), mContext);

            savePreferences.SavePreferencesString("password",
                    appDelegate.getCurrentUser().getPassword(), mContext);

            PreferenceManager.getDefaultSharedPreferences(mContext);

            //loading the Fields of the User selected
            getFields();
        }
        else{
            ErrorMessages message = new ErrorMessages();
            message.errorMessage(mContext, message.getUserError());
        }
    }

    /**
     * Shows the already-registered message and leaves the form open for another attempt.
     */
    public void userAlreadyRegistered(){
        ErrorMessages message = new ErrorMessages();
        message.errorMessage(mContext, message.getUserAlreadyRegistered());
    }

    /**
     * Shows the connection error and keeps the screen open.
     */
    public void userSetFailed(){
        ErrorMessages message = new ErrorMessages();

        message.errorMessage(mContext, message.getConnectionError());
    }

    //saves the loaded user and closes this screen
    public class PostTaskGetUser extends AsyncTask<String, Integer, String> {
        protected void onPreExecute() {
            super.onPreExecute();
        }
        protected String doInBackground(String... params) {
            return "finished";
        }
        protected void onProgressUpdate(Integer... a) {
            super.onProgressUpdate(a);

        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // Stores the same three preference keys as userLoaded, but closes the screen at once
            // instead of loading fields.
            if(appDelegate.getCurrentUser() != null){
                //save userid
                savePreferences.SavePreferencesString("userid",
                        String.valueOf(appDelegate.getCurrentUser().getId()), mContext);

                savePreferences.SavePreferencesString("username",
                        appDelegate.getCurrentUser().getEmail(), mContext);

                savePreferences.SavePreferencesString("password",
                        appDelegate.getCurrentUser().getPassword(), mContext);

                PreferenceManager.getDefaultSharedPreferences(mContext);

                // finish the activity
                finish();
                // Cleared after finish so the static getter no longer hands out a closing screen.
                setRegisterViewController(null);
            }
            else{
                ErrorMessages message = new ErrorMessages();
                message.errorMessage(mContext, message.getUserError());
            }
        }
    }

    /**
     * Requires a current user in AppDelegate; with none, the getCurrentUser() calls throw before
     * GetUser runs.
     */
    public void getRegisteredUser(){
        GetUser getUser = new GetUser();
        getUser.get(mContext, appDelegate.getCurrentUser().getEmail(), appDelegate.getCurrentUser().getPassword());
    }

    /**
     * Needs the current user's id, so it must run after the current user is set, as in userLoaded.
     */
    public void getFields(){

        GetFields getFields = new GetFields();
        getFields.get(mContext, appDelegate.getCurrentUser().getId());
    }

    //hides the keyboard when the user touches outside the focused view
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //reset onfoc value
        onFoc = 0;

        // The event is dispatched first so that any focus change it causes has already updated
        // onFoc before the check below.
        boolean ret = super.dispatchTouchEvent(ev);

        // With no focused view there is no keyboard target, so the event result is returned
        // unchanged.
        View v = getCurrentFocus();

        if (v == null) {
            return ret;
        }

        int scrcoords[] = new int[2];
        v.getLocationOnScreen(scrcoords);
        // Converts the raw screen point into the view's parent coordinates: a view at left 20 that
        // sits at screen x 50, touched at raw x 40, gives x = 40 + 20 - 50 = 10, which is left of
        // 20 and so outside.
        float x = ev.getRawX() + v.getLeft() - scrcoords[0];
        float y = ev.getRawY() + v.getTop() - scrcoords[1];
        // Only a finger lift outside the focused view's bounds counts, so drags and presses do not
        // hide the keyboard.
        if (ev.getAction() == MotionEvent.ACTION_UP && (x < v.getLeft() || x >= v.getRight() || y < v.getTop() || y > v.getBottom())) {
            // If the touch gave focus to one of the five fields, its listener set onFoc to 1 and
            // the keyboard stays up for that field.
            if(onFoc == 0){
                //hides keyboard
                imm.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
            }
        }

        return ret;
    }


    // Also covers a screen that the system closes: no callback reaches a destroyed screen.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        setRegisterViewController(null);
    }

    /**
     * Returns null whenever no register screen is live.
     */
    public static RegisterViewController getRegisterViewController() {
        return registerViewController;
    }

    /**
     * Passing null is how this class drops its reference when it closes.
     */
    public static void setRegisterViewController(RegisterViewController registerViewController) {
        RegisterViewController.registerViewController = registerViewController;
    }

    /**
     * Last step of the sign-up chain: the screen closes and its static reference is cleared.
     */
    public void fieldsLoaded(){
        finish();
        setRegisterViewController(null);
    }

    /**
     * Leaves the screen open with a connection error; the account data already saved in
     * preferences is not removed.
     */
    public void fieldsLoadFailed(){
        ErrorMessages message = new ErrorMessages();

        message.errorMessage(mContext, message.getConnectionError());
    }
}
