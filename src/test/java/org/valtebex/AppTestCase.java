package org.valtebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v7.widget.SearchView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.valtebex.Util.AppDelegate;
import org.valtebex.citrus.MainActivity;

import webservice.IrrigationWebService;

/**
 * Runs the app as a user would: the web service stand-in on loopback, the app's two base URLs
 * pointed at it, the device's OpenGL ES 2.0, and the screens started one from another.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected static final String CONNECTION_ERROR =
            "It was not possible to connect with the server. Please check your internet connection and try again.";
    protected static final String FILL_ALL = "Please fill in all the fields.";

    protected IrrigationWebService service;
    protected AppDelegate appDelegate;

    @Before
    public void startService() throws Exception {
        for (String name : new String[] {"org.valtebex.citrus.MainActivity",
                "org.valtebex.ViewControllers.AboutViewController", "org.valtebex.ViewControllers.AddFieldViewController",
                "org.valtebex.ViewControllers.ContactViewController", "org.valtebex.ViewControllers.DetailFieldViewController",
                "org.valtebex.ViewControllers.DetailViewController", "org.valtebex.ViewControllers.DisclaimerViewController",
                "org.valtebex.ViewControllers.EditFieldViewController", "org.valtebex.ViewControllers.FieldsViewController",
                "org.valtebex.ViewControllers.ForecastViewController", "org.valtebex.ViewControllers.ListViewController",
                "org.valtebex.ViewControllers.LoginViewController", "org.valtebex.ViewControllers.ManageFieldsViewController",
                "org.valtebex.ViewControllers.NotificationsViewController", "org.valtebex.ViewControllers.RegisterViewController",
                "org.valtebex.ViewControllers.ResourcesViewController", "org.valtebex.ViewControllers.ScheduleViewController",
                "org.valtebex.ViewControllers.SelectSoilTypeViewController",
                "org.valtebex.ViewControllers.SelectStationMViewController",
                "org.valtebex.ViewControllers.SelectStationViewController"}) {
            // Each screen keeps a static handle to itself; a new test starts with none.
            Class<?> c = Class.forName(name);
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        AppDelegate.setInstance(null);
        appDelegate = AppDelegate.getInstance();
        service = IrrigationWebService.start();
        appDelegate.setServerGeneralUrl(service.getGeneralUrl());
        appDelegate.setServerUrl(service.getCitrusUrl());
        ConfigurationInfo gl = new ConfigurationInfo();
        gl.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
    }

    @After
    public void stopService() {
        service.stop();
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Lets the main looper run until the condition holds (the app's tasks talk to the service meanwhile). */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Starts the app from its launcher screen and waits until the map shows the stations. */
    protected MainActivity startApp() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor("stations on the map", () -> mapRows(main).size() > 0);
        return main;
    }

    /** Opens the screen that the given one started last, checking its class. */
    protected static <T extends Activity> T opened(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was opened from " + from.getClass().getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** The map's view: the stand-in shows one row per marker. */
    protected static ListView mapList(MainActivity main) {
        return (ListView) main.getSupportFragmentManager().findFragmentById(org.valtebex.citrus.R.id.map).getView();
    }

    protected static List<String> mapRows(MainActivity main) {
        return rows(mapList(main));
    }

    /** The texts of each row of a list, headers and footers included; none before it has an adapter. */
    protected static List<String> rows(ListView list) {
        List<String> texts = new ArrayList<>();
        if (list.getAdapter() == null) return texts;
        for (int i = 0; i < list.getAdapter().getCount(); i++) texts.add(allText(list.getAdapter().getView(i, null, list)));
        return texts;
    }

    /** Taps the first row whose text holds the given text. */
    protected static void tapRow(ListView list, String text) {
        List<String> texts = rows(list);
        for (int i = 0; i < texts.size(); i++) {
            if (texts.get(i).contains(text)) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
                return;
            }
        }
        throw new AssertionError("no row with " + text + " in " + texts);
    }

    /** Taps the row at the given position as a finger does: down and up on it, the main looper run a moment after each. */
    protected static void fingerTap(ListView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        float x = row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        }
    }

    /** Presses and releases the key on the list, as a keyboard does, and lets the main looper run. */
    protected static void keyPress(ListView list, int keyCode) {
        list.requestFocus();
        list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Every visible text under a view, joined by " | ". */
    protected static String allText(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            if (sb.length() > 0) sb.append(" | ");
            sb.append(((TextView) v).getText());
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
    }

    /** The message of the dialog shown last, or null when none is showing. */
    protected static String dialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog == null || !dialog.isShowing()) return null;
        return String.valueOf(shadowOf(dialog).getMessage());
    }

    /** The message of the dialog shown last (null when none is showing), closing that dialog. */
    protected static String dismissMessage() {
        String message = dialogMessage();
        if (message != null) ShadowAlertDialog.getLatestAlertDialog().dismiss();
        return message;
    }

    /** Taps OK (the positive button) of the dialog shown last and lets the main looper run the click. */
    protected static void tapOk() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first view of the given type under root (root included), depth first; null when there is none. */
    protected static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        return null;
    }

    /** Opens the search box in the screen's action bar and gives its text box. */
    protected static EditText searchBox(Activity screen) {
        SearchView searchView = find(screen.getWindow().getDecorView(), SearchView.class);
        searchView.findViewById(android.support.v7.appcompat.R.id.search_button).performClick();
        return find(searchView, EditText.class);
    }

    /** Types the text into the screen's EditText with the given id. */
    protected static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Taps the map's row holding the given text and opens the station screen it starts. */
    protected static <T extends Activity> T openStation(MainActivity main, String row, Class<T> expected) {
        tapRow(mapList(main), row);
        return opened(main, expected);
    }

    /** Calls the service directly, as another app of the grower's would. */
    protected static String http(String method, String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (in != null) in.transferTo(out);
            return out.toString("UTF-8");
        }
    }

    /** Asks the service for a new account as the Register screen does, the password as its MD5 hex; gives the answer. */
    protected String setUser(String email, String password) throws Exception {
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(password.getBytes("UTF-8"))));
        return http("POST", service.getGeneralUrl() + "/Set/setUser.php?username=" + URLEncoder.encode(email, "UTF-8") + "&password=" + md5
                + "&name=Ana&surname=Reis&phone=5550100");
    }

    /** Makes an account on the service (see setUser) and gives its id. */
    protected int createAccount(String email, String password) throws Exception {
        return Integer.parseInt(setUser(email, password).replace("-->User<--", ""));
    }

    /** Keeps the grower's id in the preferences, as the app does after sign-in; gives the id back. */
    protected static int signedIn(int user) {
        PreferenceManager.getDefaultSharedPreferences(context()).edit().putString("userid", String.valueOf(user)).commit();
        return user;
    }

    /** Adds a field of the grower's at the station on the service; values is the rest of the query ("&btrow=…"). */
    protected void addField(int user, String name, int station, String values) throws Exception {
        assertEquals("-->fieldCitrusSet<--", http("POST", service.getCitrusUrl() + "/Set/setFieldCitrus.php?userId=" + user
                + "&name=" + URLEncoder.encode(name, "UTF-8") + "&stationId=" + station + values));
    }

    /** The grower's fields as the service holds them. */
    protected JSONArray fieldsOnService(int user) throws Exception {
        return new JSONObject(http("GET", service.getCitrusUrl() + "/Get/getFieldsCitrus.php?userid=" + user)).getJSONArray("Field");
    }
}
