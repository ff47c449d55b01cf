package org.valtebex.citrus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.valtebex.AppTestCase;
import org.valtebex.ViewControllers.DetailFieldViewController;
import org.valtebex.ViewControllers.DetailViewController;
import org.valtebex.ViewControllers.ListViewController;
import org.valtebex.ViewControllers.LoginViewController;
import org.valtebex.ViewControllers.ManageFieldsViewController;
import org.valtebex.ViewControllers.SelectStationMViewController;

/** The station map, Refresh, the station search and list, push messages and the device token. */
public class StationsTest extends AppTestCase {

    /** A field's values other than its name and station; only the fields' count per station shows here. */
    private static final String FIELD_VALUES = "&btrow=20&inRow=10&diameter=8&rate=10&pattern=360&ef=85&soilType=Candler"
            + "&soilTypeId=1&irrigationD=24&triggerD=12&dw=1";

    @Test
    public void mapShowsStationsWithTheGrowersFieldsAndOpensThem() throws Exception {
        int user = createAccount("ana@grove.com", "secret");
        addField(user, "North", 110, FIELD_VALUES);
        addField(user, "South", 110, FIELD_VALUES);
        addField(user, "East", 220, FIELD_VALUES);
        signedIn(user);

        MainActivity main = startApp();

        // Nine stations are shown, Florida's first, then Georgia's. A station with fields gets " |
        // N fields": Arcadia (110) has North and South, and Tifton (220) has East, shown in the
        // singular.
        assertEquals(Arrays.asList("Arcadia | 2 fields", "Balm", "Citra", "Fort Pierce", "Immokalee", "Lake Alfred",
                "Attapulgus", "Tifton | 1 field", "Valdosta"), mapRows(main));
        // A station holding the grower's fields opens the field detail screen, which gets the
        // station name and its id as the "codigo" extra.
        tapRow(mapList(main), "Tifton");
        DetailFieldViewController detailField = opened(main, DetailFieldViewController.class);
        assertEquals("Tifton", detailField.getIntent().getStringExtra("station"));
        assertEquals("220", detailField.getIntent().getStringExtra("codigo"));
        // A station without fields, Citra (130), opens the plain station detail screen instead.
        tapRow(mapList(main), "Citra");
        DetailViewController detail = opened(main, DetailViewController.class);
        assertEquals("130", detail.getIntent().getStringExtra("codigo"));
    }

    @Test
    public void stationsFailingToLoadShowAConnectionErrorAndLeaveOnlyRefreshToRetry() throws Exception {
        signedIn(createAccount("ana@grove.com", "secret"));
        MainActivity main = startApp();

        // Loopback port 1 is given as the general base URL, so the next station load fails and the
        // error dialog is expected.
        appDelegate.setServerGeneralUrl("http://127.0.0.1:1/General");
        shadowOf(main).clickMenuItem(R.id.menu_refresh);
        waitFor("the connection error", () -> CONNECTION_ERROR.equals(dialogMessage()));

        assertEquals(CONNECTION_ERROR, dialogMessage());
        // With no stations loaded, the map is empty and every menu item that needs them is
        // disabled. Only Refresh is left to recover.
        assertEquals(Collections.emptyList(), mapRows(main));
        for (int id : new int[] {R.id.menu_search, R.id.menu_fields, R.id.menu_forecast,
                R.id.menu_notifications, R.id.menu_about})
            assertFalse(main.mainMenu.findItem(id).isEnabled());
        assertTrue(main.mainMenu.findItem(R.id.menu_refresh).isEnabled());

        // After the service's real URL is restored, a second Refresh brings back all nine rows and
        // enables the menu again.
        appDelegate.setServerGeneralUrl(service.getGeneralUrl());
        shadowOf(main).clickMenuItem(R.id.menu_refresh);
        waitFor("the stations again", () -> mapRows(main).size() == 9);
        assertTrue(main.mainMenu.findItem(R.id.menu_search).isEnabled());
    }

    @Test
    public void refreshReloadsStationsAndFields() throws Exception {
        int user = createAccount("ana@grove.com", "secret");
        addField(user, "North", 110, FIELD_VALUES);
        signedIn(user);
        MainActivity main = startApp();

        // A field added at the service after start-up shows only once Refresh reloads the fields.
        // Hill is at station 120, so Balm gains "1 field".
        addField(user, "Hill", 120, FIELD_VALUES);
        shadowOf(main).clickMenuItem(R.id.menu_refresh);
        waitFor("Balm's new field", () -> mapRows(main).contains("Balm | 1 field"));

        // The reload keeps nine rows and does not duplicate or drop Arcadia's earlier field.
        assertEquals(9, mapRows(main).size());
        assertEquals("Arcadia | 1 field", mapRows(main).get(0));
    }

    @Test
    public void searchListsStationsByStateFiltersByNameAndOpensOne() throws Exception {
        int user = createAccount("ana@grove.com", "secret");
        addField(user, "North", 230, FIELD_VALUES);
        signedIn(user);
        MainActivity main = startApp();

        shadowOf(main).clickMenuItem(R.id.menu_search);
        SelectStationMViewController search = opened(main, SelectStationMViewController.class);
        ListView list = search.findViewById(R.id.list);
        // The search list puts a state header before each state's stations and ends with a count
        // row. That makes 9 stations, 2 headers and 1 count row, 12 rows in all, as checked again
        // after the query is cleared.
        assertEquals(Arrays.asList("FLORIDA", "Arcadia", "Balm", "Citra", "Fort Pierce", "Immokalee", "Lake Alfred",
                "GEORGIA", "Attapulgus", "Tifton", "Valdosta | 1 field", "9 stations listed"), rows(list));

        EditText query = searchBox(search);
        // The filter matches the query anywhere in the name, ignoring case: "TA" matches
        // Attapulgus and Valdosta but no other station. Headers are dropped and the count row
        // counts only the matches.
        query.setText("TA");
        assertEquals(Arrays.asList("Attapulgus", "Valdosta | 1 field", "2 stations listed"), rows(list));
        // With no match, a single message row replaces the headers and the count row.
        query.setText("xyz");
        assertEquals(Arrays.asList("No matches were found"), rows(list));
        query.setText("");
        assertEquals(12, rows(list).size());

        // Tapping a row in search behaves as on the map: Valdosta (230), with a field, opens the
        // field detail, and Balm (120), without one, opens the station detail.
        tapRow(list, "Valdosta");
        assertEquals("230", opened(search, DetailFieldViewController.class).getIntent().getStringExtra("codigo"));
        tapRow(list, "Balm");
        assertEquals("120", opened(search, DetailViewController.class).getIntent().getStringExtra("codigo"));
    }

    @Test
    public void stationListShowsBothStatesJumpsBetweenThemAndGoesBackToTheMap() throws Exception {
        int user = createAccount("ana@grove.com", "secret");
        addField(user, "North", 150, FIELD_VALUES);
        signedIn(user);
        MainActivity main = startApp();

        shadowOf(main).clickMenuItem(R.id.menu_tool);
        ListViewController stations = opened(main, ListViewController.class);
        ListView list = stations.findViewById(android.R.id.list);
        // This list uses "Florida stations" and "Georgia stations" as header rows and shows the
        // field count only on Immokalee (150). The expected text is matched exactly, spacing
        // included.
        assertEquals(Arrays.asList("Florida stations", "Arcadia", "Balm", "Citra", "Fort Pierce", "Immokalee | 1  field",
                "Lake Alfred", "Georgia stations", "Attapulgus", "Tifton", "Valdosta"), rows(list));

        // The jump button goes to the top, then to Georgia, in turn.
        Button jump = stations.findViewById(R.id.Button01);
        jump.performClick();
        jump.performClick();
        // The Georgia header sits at position 7, after the Florida header at 0 and Florida's six
        // stations at 1 to 6.
        assertEquals(7, list.getSelectedItemPosition());
        jump.performClick();
        assertEquals(0, list.getSelectedItemPosition());

        tapRow(list, "Immokalee");
        assertEquals("150", opened(stations, DetailFieldViewController.class).getIntent().getStringExtra("codigo"));
        tapRow(list, "Valdosta");
        assertEquals("230", opened(stations, DetailViewController.class).getIntent().getStringExtra("codigo"));

        // The Map button is looked up as the second child of the jump button's parent. Clicking it
        // finishes the list activity, which brings the map back.
        View mapButton = ((ViewGroup) jump.getParent()).getChildAt(1);
        assertEquals("Map", ((Button) mapButton).getText().toString());
        mapButton.performClick();
        assertTrue(stations.isFinishing());
    }

    @Test
    public void pushMessageShowsANotificationThatOpensTheMap() {
        // The listener service is built and created through Robolectric, and each message is
        // handed to it directly in place of a real push.
        MyFcmListenerService fcm = Robolectric.buildService(MyFcmListenerService.class).create().get();

        // A push without the message key shows nothing.
        fcm.onMessageReceived(new RemoteMessage("/topics/citrus", Collections.emptyMap()));
        Map<String, String> data = Collections.singletonMap("message", "Irrigate North today");
        fcm.onMessageReceived(new RemoteMessage("/topics/citrus", data));

        NotificationManager manager = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> notifications = shadowOf(manager).getAllNotifications();
        // Only one notification exists, which shows that the first message, lacking the "message"
        // key, posted nothing.
        assertEquals(1, notifications.size());
        Notification notification = notifications.get(0);
        assertEquals("Irrigate North today", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The shadow of the notification's PendingIntent gives back the intent it wraps, and that
        // intent must target MainActivity.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
    }

    /**
     * The grower is not signed in at start. Signing in goes through the Fields menu, the manage
     * screen's button and the login form, and only then is the token expected at the service.
     */
    @Test
    public void deviceTokenIsSentWhenTheGrowerSignsIn() throws Exception {
        int user = createAccount("ana@grove.com", "secret");
        MainActivity main = startApp();

        shadowOf(main).clickMenuItem(R.id.menu_fields);
        ManageFieldsViewController manage = opened(main, ManageFieldsViewController.class);
        manage.findViewById(R.id.button1).performClick();
        LoginViewController login = opened(manage, LoginViewController.class);
        type(login, R.id.editText1, "ana@grove.com");
        type(login, R.id.editText2, "secret");
        login.findViewById(R.id.button1).performClick();
        // The token is sent in the background, so the test polls the service until the user's
        // entry appears.
        waitFor("the token at the service", () -> service.getToken(user) != null);

        // The stub FirebaseInstanceId returns the token kept in preferences, so a second getToken
        // call yields the same value the app sent.
        assertEquals(FirebaseInstanceId.getInstance().getToken(), service.getToken(user));
    }

    @Test
    public void refreshedDeviceTokenIsSentForTheSignedInGrower() throws Exception {
        int user = createAccount("ana@grove.com", "secret");
        signedIn(user);
        startApp();

        // The token refresh callback is called directly. With a grower already signed in, the app
        // is expected to send the token for that user.
        Robolectric.buildService(MyInstanceIDListenerService.class).create().get().onTokenRefresh();
        waitFor("the token at the service", () -> service.getToken(user) != null);

        assertEquals(FirebaseInstanceId.getInstance().getToken(), service.getToken(user));
    }
}
