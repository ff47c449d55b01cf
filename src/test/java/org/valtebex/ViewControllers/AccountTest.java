/*
 * Drives the account screens end to end against the web service that AppTestCase starts. Each test
 * starts the app, taps the main menu's Fields item while no user id is stored, and from Manage
 * fields opens Register or Login. It then types into the form, taps a button and runs the main
 * looper until a dialog shows or the screen finishes. Results are checked in the stored "userid"
 * preference, on the map and in the service's own answers. Stopping the service partway through a
 * test checks the connection error message that follows.
 */
package org.valtebex.ViewControllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.valtebex.AppTestCase;
import org.valtebex.citrus.MainActivity;
import org.valtebex.citrus.R;

/** Register, log in and forgot password, from the main menu's "Fields" while signed out. */
public class AccountTest extends AppTestCase {

    /**
     * The launcher screen from openFromManageFields. Tests keep using it after the opened screen
     * closes, to read the map rows and to see what the Fields menu item starts next.
     */
    private MainActivity main;

    /** Main menu "Fields" while signed out, then the Manage fields screen's register or log in button. */
    private <T extends Activity> T openFromManageFields(int button, Class<T> screen) {
        // startApp returns only once the map rows show stations, so the menu and map are loaded
        // before any tap.
        main = startApp();
        // No test in this class stores a user id before this call, so Fields opens Manage fields
        // rather than the grower's fields list.
        shadowOf(main).clickMenuItem(R.id.menu_fields);
        ManageFieldsViewController manage = opened(main, ManageFieldsViewController.class);
        // The tests pass R.id.Button01 to reach Register and R.id.button1 to reach Login.
        manage.findViewById(button).performClick();
        return opened(manage, screen);
    }

    /** Taps the button and returns the warning it shows, then closes it. */
    private static String tapForMessage(Activity screen, int button) {
        screen.findViewById(button).performClick();
        // The tapped button may reach the service before it answers, so the looper is run until a
        // dialog shows; waitFor fails the test after 15 seconds.
        waitFor("a message", () -> dialogMessage() != null);
        // Dismissing the dialog keeps the next call's dialogMessage from returning this same,
        // still-showing message.
        return dismissMessage();
    }

    /**
     * The same preference key that signedIn writes; null means no sign-in has been stored.
     */
    private static String userId() {
        return PreferenceManager.getDefaultSharedPreferences(context()).getString("userid", null);
    }

    /**
     * Boxes are filled in form order: name, surname, email, password, retyped password. Each call
     * overwrites every box, so each check starts from a complete form.
     */
    private void fillRegister(RegisterViewController register, String email, String password, String retyped) {
        type(register, R.id.editText1, "Ana Maria");
        type(register, R.id.editText2, "Souza");
        type(register, R.id.editText4, email);
        type(register, R.id.editText5, password);
        type(register, R.id.EditText01, retyped);
    }

    @Test
    public void registerMakesTheAccountAndSignsIn() throws Exception {
        // Button01 opens Register from Manage fields, and Button01 is also Register's own submit
        // button.
        RegisterViewController register = openFromManageFields(R.id.Button01, RegisterViewController.class);
        fillRegister(register, "ana+grove@example.com", "secret", "secret");
        register.findViewById(R.id.Button01).performClick();

        waitFor("the register screen to close", register::isFinishing);
        // The freshly started service gives the first account id 1, and the screen stores that id
        // as the signed-in user.
        assertEquals("1", userId());
        // The service holds the account, its email as typed.
        assertEquals("-->UserAlreadyRegistered<--", setUser("ana+grove@example.com", "password"));
        // Signed in: "Fields" now opens the grower's fields.
        shadowOf(main).clickMenuItem(R.id.menu_fields);
        // opened already consumed the intent that started Manage fields, so the next intent from
        // main is the one from this menu tap.
        assertEquals(FieldsViewController.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void registerChecksWhatWasTyped() {
        RegisterViewController register = openFromManageFields(R.id.Button01, RegisterViewController.class);
        // With every box empty, the first check made is for blank fields.
        assertEquals(FILL_ALL, tapForMessage(register, R.id.Button01));

        fillRegister(register, "ana@grove", "secret", "secret");
        assertEquals("Please enter your username.", tapForMessage(register, R.id.Button01));

        fillRegister(register, "ana@grove.com", "abc", "abc");
        // Three characters fall below the four-character minimum the message states.
        assertEquals("Password must have 4 or more characters. Please type a valid password.",
                tapForMessage(register, R.id.Button01));

        // The two passwords differ only in the case of one letter, so the comparison is
        // case-sensitive.
        fillRegister(register, "ana@grove.com", "secret", "secreT");
        assertEquals("Password confirmation and password doesn't match. Please be sure to type the same characters in both fields.",
                tapForMessage(register, R.id.Button01));

        // None of the refused attempts stored a user id or closed the screen.
        assertNull(userId());
        assertFalse(register.isFinishing());
    }

    @Test
    public void registerRefusedOrFailing() throws Exception {
        // The account is made directly on the service with another password, so the refusal that
        // follows rests on the email alone.
        createAccount("ana@grove.com", "password");
        RegisterViewController register = openFromManageFields(R.id.Button01, RegisterViewController.class);
        fillRegister(register, "ana@grove.com", "secret", "secret");
        assertEquals("This email is already associated with a existent user.", tapForMessage(register, R.id.Button01));

        // With the service stopped, the request cannot connect, and the screen shows the
        // connection message instead of closing.
        service.stop();
        fillRegister(register, "bia@grove.com", "secret", "secret");
        assertEquals(CONNECTION_ERROR, tapForMessage(register, R.id.Button01));
        assertNull(userId());
        assertFalse(register.isFinishing());
    }

    @Test
    public void loginSignsInAndShowsTheFieldsOnTheMap() throws Exception {
        int id = createAccount("ana@grove.com", "password");
        // Station 130 is the Citra row on the map, as the wait at the end of this test shows.
        addField(id, "North block", 130, "&btrow=20&inRow=10&diameter=12&rate=15&pattern=360&ef=85&soilType=Candler"
                + "&soilTypeId=1&irrigationD=24&triggerD=12&dw=1");
        LoginViewController login = openFromManageFields(R.id.button1, LoginViewController.class);
        // Before sign-in, no map row shows a field count.
        assertFalse(mapRows(main).toString().contains("field"));

        type(login, R.id.editText1, "ana@grove.com");
        type(login, R.id.editText2, "password");
        login.findViewById(R.id.button1).performClick();

        waitFor("the login screen to close", login::isFinishing);
        assertEquals(String.valueOf(id), userId());
        // After sign-in, the map reloads and the station's row counts the grower's one field.
        waitFor("the field on the map", () -> mapRows(main).contains("Citra | 1 field"));
    }

    @Test
    public void loginRefusedOrFailing() throws Exception {
        createAccount("ana@grove.com", "password");
        LoginViewController login = openFromManageFields(R.id.button1, LoginViewController.class);
        // Each tap checks one thing in turn: an empty username, then an empty password, then the
        // service's answer for an email with no account.
        assertEquals("Please enter your username.", tapForMessage(login, R.id.button1));
        type(login, R.id.editText1, "bia@grove.com");
        assertEquals("Please enter your account password.", tapForMessage(login, R.id.button1));
        type(login, R.id.editText2, "password");
        assertEquals("Username or password incorrect.", tapForMessage(login, R.id.button1));

        service.stop();
        type(login, R.id.editText1, "ana@grove.com");
        assertEquals(CONNECTION_ERROR, tapForMessage(login, R.id.button1));
        assertNull(userId());
        assertFalse(login.isFinishing());
    }

    @Test
    public void forgotPassword() throws Exception {
        createAccount("ana@grove.com", "password");
        LoginViewController login = openFromManageFields(R.id.button1, LoginViewController.class);
        // The second button asks for a password reset for the email in the username box; with the
        // box empty, the screen warns before reaching the service.
        assertEquals("Please type a valid email.", tapForMessage(login, R.id.button2));

        type(login, R.id.editText1, "ana@grove.com");
        assertEquals("The email was sent. Please, check your inbox and follow the instructions to set up a new password.",
                tapForMessage(login, R.id.button2));

        type(login, R.id.editText1, "bia@grove.com");
        assertEquals("The email you typed does not match with any registered user. Please, be sure you typed the email you used when you registered in the app.",
                tapForMessage(login, R.id.button2));

        service.stop();
        type(login, R.id.editText1, "ana@grove.com");
        assertEquals(CONNECTION_ERROR, tapForMessage(login, R.id.button2));
    }
}
