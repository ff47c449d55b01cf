/*
 * Robolectric tests that drive the app's menu to the notifications list and the About screen, and
 * from About to the resources, disclaimer and contact screens. They check the rows each list shows
 * and the intent each tapped row starts. The account, the service field, startApp, opened, rows,
 * tapRow and waitFor come from AppTestCase. Lists fill only after the service answers, so tests
 * wait on a screen's adapter field before reading rows. The service-down cases stop the service
 * before the screen opens and expect the connection error dialog with the progress bar hidden.
 */
package org.valtebex.ViewControllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Instant;
import java.time.LocalDate;
import java.time.Year;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.valtebex.AppTestCase;
import org.valtebex.citrus.MainActivity;
import org.valtebex.citrus.R;

/** Notifications, About and the screens it opens: Resources, Disclaimer, Contact. */
public class InfoTest extends AppTestCase {

    /** Adds a field over HTTP and computes its schedule, which leaves a notification; returns the schedule. */
    private String scheduledField(int user, String name, int station) throws Exception {
        // These parameters go both to the stored field and to the schedule request, so the
        // schedule is computed for the same field that was stored.
        String values = "&btrow=20&inRow=10&diameter=12&rate=10&pattern=360&ef=90&soilType=Candler+fine+sand"
                + "&fc=null&soilTypeId=2&irrigationD=24&triggerD=12";
        // The watering day is added only to the stored field and is not sent with the schedule
        // request.
        addField(user, name, station, values + "&dw=Monday");
        JSONArray fields = fieldsOnService(user);
        // If no field has this descr, the id stays 0; if several do, the last match wins.
        int field = 0;
        for (int i = 0; i < fields.length(); i++) {
            if (fields.getJSONObject(i).getString("descr").equals(name)) field = fields.getJSONObject(i).getInt("id");
        }
        // The request carries the station, the same values, the user and the found field id; the
        // returned schedule text is what the notification row is expected to show after the field
        // name.
        JSONObject result = new JSONObject(http("GET", service.getCitrusUrl() + "/Get/getScheduleCitrus.php?stationID="
                + station + values + "&user=" + user + "&field=" + field));
        // Only the first entry of Result is read; an empty array makes getJSONObject(0) throw a
        // JSONException.
        return result.getJSONArray("Result").getJSONObject(0).getString("schedule");
    }

    private NotificationsViewController openNotifications(MainActivity main) {
        shadowOf(main).clickMenuItem(R.id.menu_notifications);
        // The menu click starts the screen, and opened gives back the started controller.
        return opened(main, NotificationsViewController.class);
    }

    @Test
    public void notificationsByDateAndStation() throws Exception {
        int user = signedIn(createAccount("grower@example.com", "secret"));
        String north = scheduledField(user, "North block", 110);
        String grove = scheduledField(user, "Home grove", 160);
        // The device's clock: Robolectric's starts elsewhere, and "today" is read from it.
        SystemClock.setCurrentTimeMillis(Instant.now().toEpochMilli());
        // The app starts only after the clock is set, so the screen reads the current date.
        MainActivity main = startApp();

        NotificationsViewController screen = openNotifications(main);
        // The adapter stays null until the service's answer is handled, so rows can't be read
        // before this.
        waitFor("notifications", () -> screen.adapter != null);

        // Newest first: one header for today, then each station with its field and schedule.
        String today = LocalDate.now().format(DateTimeFormatter.ofPattern("MMM dd, yyyy", Locale.US)).toUpperCase();
        // Station 160 was scheduled second and is listed first as Lake Alfred, with Arcadia (110)
        // after it; the blank row separates the two station groups, and the footer counts both
        // notifications.
        assertEquals(Arrays.asList("TODAY - " + today, "Lake Alfred", "Home grove | " + grove, "", "Arcadia", "North block | " + north,
                "2 notifications listed"), rows(screen.listview));
    }

    @Test
    public void noNotificationsAndServiceDown() throws Exception {
        signedIn(createAccount("grower@example.com", "secret"));
        MainActivity main = startApp();

        NotificationsViewController screen = openNotifications(main);
        waitFor("the answer", () -> screen.adapter != null);
        // With nothing to list, the screen shows a single message row and no count footer.
        assertEquals(Arrays.asList("No notifications were found"), rows(screen.listview));
        // Leaving the screen lets the next menu click open a new notifications screen.
        screen.onBackPressed();

        service.stop();
        NotificationsViewController failed = openNotifications(main);
        waitFor("the error", () -> dialogMessage() != null);
        // The failure comes from the fresh screen's request made after the service stopped.
        assertEquals(CONNECTION_ERROR, dialogMessage());
        assertEquals(View.GONE, failed.progressBar.getVisibility());
    }

    /**
     * Each call starts a new app, so the About screen comes with a clean back stack.
     */
    private AboutViewController openAbout() {
        MainActivity main = startApp();
        shadowOf(main).clickMenuItem(R.id.menu_about);
        return opened(main, AboutViewController.class);
    }

    @Test
    public void aboutRowsOpenTheirLinks() {
        AboutViewController about = openAbout();
        List<String> rows = rows(about.listview);
        // Only the prefix is checked; the row is passed as the failure message so a mismatch shows
        // its full text.
        assertTrue(rows.get(0), rows.get(0).startsWith("Smartirrigation Apps | This project focuses"));
        // Blank strings are spacer rows, and Year.now() is used because the footer shows the
        // current year.
        assertEquals(Arrays.asList("ValteBex | valtebex.org", "University of Florida - IFAS | ifas.ufl.edu",
                "University of Georgia | uga.edu", "USDA | usda.gov", "NIFA | nifa.usda.gov", "Weather data sources",
                "NWS | weather.gov", "FAWN | fawn.ifas.ufl.edu", "AEMN | georgiaweather.net", "Development",
                "Austn | example.org/austn", "", "Development resources", "", "Disclaimer", "", "Contact",
                "Citrus irrigation apps " + Year.now() + " | v1.3.1"), rows.subList(1, rows.size()));

        // Each pair holds the text tapRow uses to find the row and the URL that row must open; the
        // first pair matches the description row.
        String[][] links = {{"smartirrigationapps.org", "http://smartirrigationapps.org"},
                {"ValteBex", "http://valtebex.org"}, {"University of Florida - IFAS", "https://ifas.ufl.edu/"},
                {"University of Georgia", "http://uga.edu"}, {"USDA", "http://usda.gov"},
                {"NIFA", "http://www.nifa.usda.gov/"}, {"NWS", "http://weather.gov"},
                {"FAWN", "http://fawn.ifas.ufl.edu"}, {"AEMN", "http://georgiaweather.net"},
                {"Austn", "https://example.org/austn"}};
        // Actual and expected results are collected as strings, so one assertEquals reports every
        // wrong link together rather than stopping at the first.
        List<String> opened = new ArrayList<>();
        List<String> expected = new ArrayList<>();
        for (String[] link : links) {
            tapRow(about.listview, link[0]);
            // Each tap's intent is taken off the queue here, so the next pass reads only its own.
            Intent intent = shadowOf(about).getNextStartedActivity();
            opened.add(link[0] + " -> " + intent.getAction() + " " + intent.getDataString());
            expected.add(link[0] + " -> " + Intent.ACTION_VIEW + " " + link[1]);
        }
        assertEquals(expected, opened);
    }

    @Test
    public void disclaimerShowsTheTerms() {
        AboutViewController about = openAbout();
        tapRow(about.listview, "Disclaimer");
        DisclaimerViewController disclaimer = opened(about, DisclaimerViewController.class);
        assertEquals("Terms of use", disclaimer.getSupportActionBar().getTitle());
        // The terms are checked only at their start and end.
        String terms = ((TextView) disclaimer.findViewById(R.id.widget33)).getText().toString();
        assertTrue(terms, terms.startsWith("This app gives citrus growers irrigation schedules as a guide.")
                && terms.endsWith("By using this app you accept these terms."));
    }

    @Test
    public void contactWritesAMail() {
        AboutViewController about = openAbout();
        tapRow(about.listview, "Contact");
        ContactViewController contact = opened(about, ContactViewController.class);
        // Contact rows alternate: blank spacers at 0, 2 and 4, and the two contact entries at 1
        // and 3.
        assertEquals(Arrays.asList("", "Kati Migliaccio | Professor | University of Florida"
                        + " | Agricultural and Biological Engineering Department | kati.migliaccio@example.edu", "",
                "Kelly Morgan | Professor | University of Florida"
                        + " | Southwest Florida Research and Education Center | kelly.morgan@example.edu", ""),
                rows(contact.listView));

        // The code opens the address with ACTION_VIEW on a mailto: URI.
        tapRow(contact.listView, "Kelly Morgan");
        Intent mail = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, mail.getAction());
        // The address is a mailto URI with the subject encoded with %20 and an empty body.
        assertEquals("mailto:kelly.morgan@example.edu?subject=Smartirrigation%20Citrus&body=", mail.getDataString());
    }

    /** Opened from About's "Development resources" row. */
    @Test
    public void resourcesFromTheService() {
        AboutViewController about = openAbout();
        tapRow(about.listview, "Development resources");
        ResourcesViewController screen = opened(about, ResourcesViewController.class);
        // The titles come from the service, so the rows are read only once the adapter is set.
        waitFor("resources", () -> screen.adapter != null);
        // Blank spacers sit at even positions 0 to 8 and titles at odd positions 1, 3, 5 and 7.
        assertEquals(Arrays.asList("", "Citrus irrigation basics", "", "Microsprinkler maintenance", "",
                "Soil water and field capacity", "", "Freeze protection for citrus", ""), rows(screen.listView));

        tapRow(screen.listView, "Soil water and field capacity");
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://www.example.org/soils/field-capacity", intent.getDataString());
    }

    @Test
    public void resourcesWithServiceDown() {
        AboutViewController about = openAbout();
        // The service is stopped before the row tap, so the resources screen's first load is the
        // one that fails.
        service.stop();
        tapRow(about.listview, "Development resources");
        ResourcesViewController screen = opened(about, ResourcesViewController.class);
        waitFor("the error", () -> dialogMessage() != null);
        assertEquals(CONNECTION_ERROR, dialogMessage());
        assertEquals(View.GONE, screen.progressBar.getVisibility());
    }

    /** Blank spacer rows and count footers open nothing, by finger or by keys; the rows beside them still open. */
    @Test
    public void spacerRowsAndCountFootersOpenNothing() {
        MainActivity main = startApp();
        shadowOf(main).clickMenuItem(R.id.menu_search);
        SelectStationMViewController search = opened(main, SelectStationMViewController.class);
        // The search leaves two stations at positions 0 and 1, with the count footer at 2.
        searchBox(search).setText("TA");
        ListView stations = search.findViewById(R.id.list);
        fingerTap(stations, 2); // "2 stations listed"
        // A null here means the tap on the footer started nothing.
        assertNull(shadowOf(search).getNextStartedActivity());
        // The arrow keys stop at the last station, so Enter opens it and never the footer.
        for (int i = 0; i < 3; i++) keyPress(stations, KeyEvent.KEYCODE_DPAD_DOWN);
        keyPress(stations, KeyEvent.KEYCODE_ENTER);
        assertEquals("Valdosta", opened(search, DetailViewController.class).getIntent().getStringExtra("station"));
        // Going back to the main screen lets its menu open About next.
        search.onBackPressed();

        shadowOf(main).clickMenuItem(R.id.menu_about);
        AboutViewController about = opened(main, AboutViewController.class);
        tapRow(about.listview, "Contact");
        ContactViewController contact = opened(about, ContactViewController.class);
        // Position 2 is a blank spacer; position 1, tapped next, is the first contact entry.
        fingerTap(contact.listView, 2);
        assertNull(shadowOf(contact).getNextStartedActivity());
        fingerTap(contact.listView, 1);
        assertEquals("mailto:kati.migliaccio@example.edu?subject=Smartirrigation%20Citrus&body=",
                shadowOf(contact).getNextStartedActivity().getDataString());

        // About is still open beneath Contact, so its list can be tapped again.
        tapRow(about.listview, "Development resources");
        ResourcesViewController resources = opened(about, ResourcesViewController.class);
        waitFor("resources", () -> resources.adapter != null);
        // Taps positions 0, 2, 4, 6 and 8, every spacer row; the null check after shows none of
        // them started anything.
        for (int blank = 0; blank <= 8; blank += 2) fingerTap(resources.listView, blank);
        assertNull(shadowOf(resources).getNextStartedActivity());
        // Position 3 is the second title, so its link opens.
        fingerTap(resources.listView, 3);
        assertEquals("https://www.example.org/citrus/microsprinkler-maintenance", shadowOf(resources).getNextStartedActivity().getDataString());
    }
}
