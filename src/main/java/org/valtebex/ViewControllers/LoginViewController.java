/*
 * Signs a user in and sends password-change requests, handing the work to loaders that answer
 * through the public callback methods. Sign-in passes the email and hashed password to GetUser.
 * userLoaded then saves the current user's id, email and password to default preferences and
 * starts GetFields, and fieldsLoaded closes the screen. A static handle to the live instance is
 * set in onCreate and cleared when the screen closes. Every failure callback shows an
 * ErrorMessages text and leaves the screen open.
 */
package org.valtebex.ViewControllers;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import org.valtebex.Get.GetFields;
import org.valtebex.Get.GetUser;
import org.valtebex.Set.SetPasswordChangeRequest;
import org.valtebex.Util.AppDelegate;
import org.valtebex.Util.ErrorMessages;
import org.valtebex.Util.SavePreferences;
import org.valtebex.citrus.R;

/**
 * Sign-in by email and password, and the "forgot password" request. On success the user is saved,
 * the fields are loaded and the screen closes.
 */
public class LoginViewController extends AppCompatActivity {

    private static final String TAG = "LoginViewController";
    /**
     * getLoginViewController returns null once fieldsLoaded or onDestroy has cleared this handle.
     */
    private static LoginViewController loginViewController;

    private AppDelegate appDelegate = AppDelegate.getInstance();
    private Context mContext;

    SavePreferences savePreferences = new SavePreferences();

    EditText editEmail;
    EditText editPassword;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_view);

        mContext = this;
        loginViewController = this;

        // Portrait is forced, so rotation never recreates the activity and its handle while a
        // request is out.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Light status bar icons need API 23; older versions keep the theme's status bar color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(ContextCompat.getColor(mContext, R.color.White));
        }

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(mContext, R.color.White)));
        actionBar.setTitle("Login");

        editEmail = (EditText) findViewById(R.id.editText1);
        editPassword = (EditText) findViewById(R.id.editText2);

        Button signIn = (Button) findViewById(R.id.button1);
        signIn.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                ErrorMessages message = new ErrorMessages();

                // The checks run in order, so with both boxes empty only the email error shows and
                // nothing is sent.
                if (editEmail.getText().length() == 0) {
                    ErrorMessages.errorMessage(mContext, message.getUserEmailError());
                } else if (editPassword.getText().length() == 0) {
                    ErrorMessages.errorMessage(mContext, message.getUserPasswordError());
                } else {
                    // The service holds the MD5 hex of the password that RegisterViewController sent.
                    new GetUser().get(mContext, editEmail.getText().toString(),
                            RegisterViewController.md5(editPassword.getText().toString()));
                }
            }
        });

        Button forgotPassword = (Button) findViewById(R.id.button2);
        forgotPassword.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = editEmail.getText().toString();

                if (email.contains("@") && email.contains(".") && !email.contains(" ")) {
                    new SetPasswordChangeRequest().set(mContext, email);
                } else {
                    ErrorMessages message = new ErrorMessages();
                    ErrorMessages.errorMessage(mContext, message.getUserEmailValidError());
                }
            }
        });
    }

    // GetUser callbacks. MainActivity.userLoaded and DetailViewController.userSignedIn also run on success.
    public void userLoaded(boolean connected) {
        // A success call with no current user in AppDelegate shows the same error as userNotFound.
        if (appDelegate.getCurrentUser() != null) {
            // The id is stored as text, so 17 becomes "17", and each key gets its own commit.
            savePreferences.SavePreferencesString("userid",
                    String.valueOf(appDelegate.getCurrentUser().getId()), mContext);
            savePreferences.SavePreferencesString("username",
                    appDelegate.getCurrentUser().getEmail(), mContext);
            savePreferences.SavePreferencesString("password",
                    appDelegate.getCurrentUser().getPassword(), mContext);

            // The screen stays open until GetFields answers through fieldsLoaded or
            // fieldsLoadFailed.
            new GetFields().get(mContext, appDelegate.getCurrentUser().getId());
        } else {
            ErrorMessages message = new ErrorMessages();
            ErrorMessages.errorMessage(mContext, message.getUserError());
        }
    }

    /**
     * Not-found shows the user error, while a failed request shows the connection error. Neither
     * one clears the typed email or password.
     */
    public void userNotFound(boolean connected) {
        ErrorMessages message = new ErrorMessages();
        ErrorMessages.errorMessage(mContext, message.getUserError());
    }

    public void userLoadedFailed(boolean connected) {
        ErrorMessages message = new ErrorMessages();
        ErrorMessages.errorMessage(mContext, message.getConnectionError());
    }

    // GetFields callbacks
    public void fieldsLoaded() {
        // Clearing the handle right after finish stops later callbacks from reaching this instance
        // before onDestroy runs.
        finish();
        setLoginViewController(null);
    }

    public void fieldsLoadFailed() {
        ErrorMessages message = new ErrorMessages();
        ErrorMessages.errorMessage(mContext, message.getConnectionError());
    }

    // SetPasswordChangeRequest callbacks
    public void changePasswordEmailSent() {
        ErrorMessages message = new ErrorMessages();
        ErrorMessages.errorMessage(mContext, message.getAnEmailWasSentTo());
    }

    public void changePasswordUserNotFound() {
        ErrorMessages message = new ErrorMessages();
        ErrorMessages.errorMessage(mContext, message.getUserDoesNotExist());
    }

    public void changePasswordFailed() {
        ErrorMessages message = new ErrorMessages();
        ErrorMessages.errorMessage(mContext, message.getConnectionError());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's Up arrow closes the screen like Back, and onDestroy then clears the
        // handle.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // Also covers Back, Up and MainActivity.userLoaded's finish(): no callback reaches a closed screen.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        setLoginViewController(null);
    }

    public static LoginViewController getLoginViewController() {
        return loginViewController;
    }

    public static void setLoginViewController(LoginViewController loginViewController) {
        LoginViewController.loginViewController = loginViewController;
    }
}
