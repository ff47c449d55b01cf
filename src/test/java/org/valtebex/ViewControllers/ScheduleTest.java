/*
 * Robolectric tests for a station's detail form and the screens it leads to: the soil type picker
 * with its field-capacity stepper, the Results schedule list and the forecast. A typical test
 * opens a station from a fresh startApp. It picks a soil with soilScreen and pickSoil, fills the
 * six inputs with type and taps button1. schedules then waits until the Results list holds the
 * expected number of rows. Soils, schedules and forecasts arrive from the service, so every helper
 * waits with waitFor. The main looper is idled after spinner or stepper actions so their callbacks
 * run before anything is read. The service-down cases stop the service just before the request
 * that should fail.
 */
package org.valtebex.ViewControllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.valtebex.AppTestCase;
import org.valtebex.citrus.MainActivity;
import org.valtebex.citrus.R;

/** Schedule for typed values, soil type, Results and Forecast. */
public class ScheduleTest extends AppTestCase {

    @Test
    public void scheduleForTypedValuesShowsTheServicesSchedule() {
        DetailViewController detail = openStation(startApp(), "Citra", DetailViewController.class);
        pickSoil(soilScreen(detail), "Immokalee fine sand");
        // In order: between-row spacing, in-row spacing, diameter, rate, pattern, efficiency.
        // These match the North Block field in resultsShowOneSchedulePerField..., which expects
        // the same schedule.
        type(detail, "20", "10", "16", "10", "360", "85");
        ((Spinner) detail.findViewById(R.id.spinner13)).setSelection(1); // 18''
        ((Spinner) detail.findViewById(R.id.spinner14)).setSelection(1); // 12''
        // Idling runs the spinners' selection callbacks before the button reads the chosen depths.
        shadowOf(Looper.getMainLooper()).idle();
        // button1 computes the schedule and opens the Results screen.
        detail.findViewById(R.id.button1).performClick();

        // Citra's water use with these values and depths: refill of 0.9 in lasts 6 days (4 with 12'').
        assertEquals(Arrays.asList("Field", "Irrigate 12 h 19 min every 6 days | Daily schedule: 2 h 3 min per day",
                "8 days | 8 days | 7 days | 7 days | 7 days"),
                schedules(opened(detail, ScheduleViewController.class), 3));
    }

    /** Picking another soil type redraws the screen; the depths chosen before stay for the next schedule. */
    @Test
    public void chosenDepthsStayForTheNextSchedule() {
        // Checks that picking the soil again redraws the form without resetting the depth
        // spinners.
        DetailViewController detail = openStation(startApp(), "Citra", DetailViewController.class);
        pickSoil(soilScreen(detail), "Immokalee fine sand");
        type(detail, "20", "10", "16", "10", "360", "85");
        Spinner irrigation = detail.findViewById(R.id.spinner13), trigger = detail.findViewById(R.id.spinner14);
        irrigation.setSelection(3); // 36''
        trigger.setSelection(1); // 12''
        shadowOf(Looper.getMainLooper()).idle();
        detail.findViewById(R.id.button1).performClick();
        // This first schedule is kept to compare with the one computed after the redraw.
        List<String> first = schedules(opened(detail, ScheduleViewController.class), 3);

        pickSoil(soilScreen(detail), "Immokalee fine sand");
        shadowOf(Looper.getMainLooper()).idle();
        // Both spinners still hold the depths chosen before the soil was picked again.
        assertEquals("36'' 12''", irrigation.getSelectedItem() + " " + trigger.getSelectedItem());
        detail.findViewById(R.id.button1).performClick();
        // An equal schedule shows the kept depths were used again.
        assertEquals(first, schedules(opened(detail, ScheduleViewController.class), 3));
    }

    @Test
    public void scheduleChecksEmptyFieldsRangesAndDiameter() {
        DetailViewController detail = openStation(startApp(), "Citra", DetailViewController.class);
        detail.findViewById(R.id.button1).performClick();
        // With every field empty, the FILL_ALL message is shown.
        assertEquals(FILL_ALL, dialogMessage());

        // Dismissing the dialog makes dialogMessage report only the next dialog.
        tapOk();
        type(detail, "20", "10", "16", "10", "360", "85");
        detail.findViewById(R.id.button1).performClick();
        // All six values are typed but no soil is chosen, and that still counts as an empty field.
        assertEquals("no soil type is an empty field", FILL_ALL, dialogMessage());

        tapOk();
        pickSoil(soilScreen(detail), "Immokalee fine sand");
        // The between-row spacing of 46 is out of range and gives the general input error.
        type(detail, "46", "10", "16", "10", "360", "85");
        detail.findViewById(R.id.button1).performClick();
        assertEquals("There are errors on the input data. Please check all the fields.", dialogMessage());

        tapOk();
        // The spacing of 15 is below the diameter of 16, so the diameter check fails.
        type(detail, "15", "10", "16", "10", "360", "85");
        detail.findViewById(R.id.button1).performClick();
        assertEquals("Irrigation diameter must be less than the between row spacing.", dialogMessage());

        tapOk();
        // The spacing of 16 equals the diameter; the check accepts it, no dialog appears and the
        // schedule opens.
        type(detail, "16", "10", "16", "10", "360", "85");
        detail.findViewById(R.id.button1).performClick();
        assertEquals("a diameter equal to the between-row spacing is taken", null, dialogMessage());
        assertEquals("Field", schedules(opened(detail, ScheduleViewController.class), 3).get(0));
    }

    @Test
    public void soilTypeFromTheServiceWithItsCapacityGoesToDetail() {
        DetailViewController detail = openStation(startApp(), "Citra", DetailViewController.class);
        SelectSoilTypeViewController soil = soilScreen(detail);
        ListView list = soil.findViewById(R.id.listview);
        // Position 1 is the stepper row that stepper and capacityDialog use. The last soil shows
        // no FC value, and the list ends with a blank row.
        assertEquals(Arrays.asList("FIELD CAPACITY", "_ in/in | − | +", "FLORIDA", "Astatula sand | FC: 0.06 in/in",
                "Candler fine sand | FC: 0.07 in/in", "Immokalee fine sand | FC: 0.1 in/in", "Myakka fine sand | FC: 0.12 in/in",
                "Riviera fine sand | FC: 0.14 in/in", "GEORGIA", "Lakeland sand | FC: 0.08 in/in",
                "Fuquay loamy sand | FC: 0.12 in/in", "Tifton loamy sand | FC: 0.16 in/in", "Orangeburg loamy sand (eroded)", ""),
                rows(list));

        // A soil type with no field capacity, words in brackets in its name, is chosen with none; the screen opens again with it.
        tapRow(list, "Orangeburg loamy sand (eroded)");
        // A stepper button id of 0 only reads the row; the underscore stands for no field
        // capacity.
        assertEquals("_ in/in | − | +", stepper(soil, 0));
        shadowOf(soil).clickMenuItem(R.id.action_done);
        // Only the start is checked, because the text may carry more after the soil name.
        assertTrue(((TextView) detail.findViewById(R.id.soilTypeText)).getText().toString().startsWith("Orangeburg loamy sand (eroded)"));
        // Opening the picker again shows the kept choice, still without a capacity.
        soil = soilScreen(detail);
        list = soil.findViewById(R.id.listview);
        assertEquals("_ in/in | − | +", stepper(soil, 0));

        tapRow(list, "Immokalee fine sand");
        // Picking the soil sets its FC of 0.10, and one plus step adds 0.01 to give 0.11. Detail
        // then shows that value in brackets after the name.
        assertEquals("0.10 in/in | − | +", stepper(soil, 0));
        assertEquals("0.11 in/in | − | +", stepper(soil, R.id.plus_button));
        shadowOf(soil).clickMenuItem(R.id.action_done);

        // Done finishes the picker and hands the soil and capacity back to detail.
        assertTrue(soil.isFinishing());
        assertEquals("Immokalee fine sand (0.11)", ((TextView) detail.findViewById(R.id.soilTypeText)).getText().toString());
    }

    @Test
    public void fieldCapacityTypedAndSteppedStaysWithinTheSoilsRange() {
        SelectSoilTypeViewController soil = soilScreen(openStation(startApp(), "Citra", DetailViewController.class));
        // The range runs 0.05 either side of the soil's FC.
        tapRow(soil.findViewById(R.id.listview), "Immokalee fine sand"); // 0.10, so 0.05 to 0.15

        // Digits typed one by one are read as a decimal value.
        EditText input = capacityDialog(soil);
        // The dialog message shows the allowed range.
        assertEquals("(0.05-0.15 in/in)", dialogMessage());
        input.append("1");
        // One digit typed reads as 0.1.
        assertEquals("0.1", input.getText().toString());
        input.append("2");
        input.append("3");
        // After 2 and 3 the text is 0.12, so a third decimal digit is not kept.
        assertEquals("0.12", input.getText().toString());
        tapOk();
        // Pressing OK sets the typed value on the stepper.
        assertEquals("0.12 in/in | − | +", stepper(soil, 0));

        // A fresh dialog with 9 typed ends at 0.15, the top of the range.
        capacityDialog(soil).append("9");
        tapOk();
        assertEquals("0.15 in/in | − | +", stepper(soil, 0));
        // Plus at the top of the range leaves the value at 0.15.
        assertEquals("0.15 in/in | − | +", stepper(soil, R.id.plus_button));

        // Ten minus steps of 0.01 go from 0.15 down to 0.05, and one more step stays at the
        // bottom.
        for (int i = 0; i < 10; i++) stepper(soil, R.id.minus_button);
        assertEquals("0.05 in/in | − | +", stepper(soil, R.id.minus_button));
    }

    @Test
    public void fieldCapacityTypedWithADecimalCommaIsSet() {
        Locale locale = Locale.getDefault();
        // Germany's locale uses a decimal comma, so the typed digits must be read and shown with
        // one.
        Locale.setDefault(Locale.GERMANY);
        try {
            SelectSoilTypeViewController soil = soilScreen(openStation(startApp(), "Citra", DetailViewController.class));
            tapRow(soil.findViewById(R.id.listview), "Immokalee fine sand");
            // The digits 012 are read as 0,12 under this locale.
            capacityDialog(soil).setText("012");
            tapOk();
            assertEquals("0,12 in/in | − | +", stepper(soil, 0));
        } finally {
            // The previous default locale is restored even when the test fails, so later tests are
            // not affected.
            Locale.setDefault(locale);
        }
    }

    @Test
    public void soilTypesServiceDownShowsAnError() {
        DetailViewController detail = openStation(startApp(), "Citra", DetailViewController.class);
        // The service stops after the detail screen opens, so only the soil types request fails.
        service.stop();
        detail.findViewById(R.id.soilTypeText).performClick();
        SelectSoilTypeViewController soil = opened(detail, SelectSoilTypeViewController.class);
        TextView message = soil.findViewById(R.id.center_text);
        // This error appears in the screen's centre text, not in a dialog.
        waitFor("the error", () -> message.getVisibility() == View.VISIBLE);
        assertEquals("An error occurred.", message.getText().toString());
    }

    @Test
    public void resultsShowOneSchedulePerFieldAndOpenTheStationsForecast() throws Exception {
        int user = createAccount("ann@grove.test", "pass1");
        // Both fields share these values and differ only in rate. South Block's rate of 20 halves
        // the run time, from 12 h 19 min to 6 h 10 min a time and from 2 h 3 min to 1 h 2 min a
        // day.
        String values = "&btrow=20&inRow=10&diameter=16&pattern=360&ef=85&soilType=Immokalee+fine+sand&fc=0.1"
                + "&soilTypeId=3&irrigationD=18&triggerD=12&dw=Disabled";
        addField(user, "North Block", 130, values + "&rate=10");
        addField(user, "South Block", 130, values + "&rate=20");
        // Signed in earlier: the app keeps the grower's id.
        signedIn(user);
        MainActivity main = startApp();
        // The map shows the station with its field count once the grower's fields have loaded.
        waitFor("the grower's fields on the map", () -> mapRows(main).contains("Citra | 2 fields"));

        shadowOf(main).clickMenuItem(R.id.menu_fields);
        FieldsViewController fields = opened(main, FieldsViewController.class);
        tapRow(fields.findViewById(R.id.list), "Generate schedule");

        ScheduleViewController results = opened(fields, ScheduleViewController.class);
        // Each field gives three rows: its name, its schedule and the days row, so two fields need
        // six.
        assertEquals(Arrays.asList(
                "North Block", "Irrigate 12 h 19 min every 6 days | Daily schedule: 2 h 3 min per day",
                "8 days | 8 days | 7 days | 7 days | 7 days",
                "South Block", "Irrigate 6 h 10 min every 6 days | Daily schedule: 1 h 2 min per day",
                "8 days | 8 days | 7 days | 7 days | 7 days"), schedules(results, 6));

        // The tool item opens the forecast for the fields' station.
        shadowOf(results).clickMenuItem(R.id.menu_tool);
        ForecastViewController forecast = opened(results, ForecastViewController.class);
        assertEquals("Citra", forecastStation(forecast));
        assertTrue(forecastRows(forecast).get(1).endsWith("Sunny | 58 % | 5.1 mp/h"));
    }

    @Test
    public void forecastShowsTheChosenStationAndKeepsIt() {
        MainActivity main = startApp();
        shadowOf(main).clickMenuItem(R.id.menu_forecast);
        // The activity is built from the started intent so the test holds its controller and can
        // pause and resume it.
        ActivityController<ForecastViewController> screen =
                Robolectric.buildActivity(ForecastViewController.class, shadowOf(main).getNextStartedActivity()).setup();
        ForecastViewController forecast = screen.get();
        // With no station kept, the forecast opens for Arcadia.
        assertEquals("Arcadia", forecastStation(forecast));
        List<String> rows = forecastRows(forecast);
        assertEquals("Current conditions", rows.get(0));
        assertTrue(rows.get(1).endsWith("Partly Cloudy | 64 % | 7.2 mp/h"));
        assertEquals("Next hours", rows.get(2));
        // The next-hours row holds 18 temperatures, counted by splitting on °F.
        assertEquals(18, rows.get(3).split("°F").length - 1);
        assertEquals("Next days", rows.get(4));
        assertTrue(rows.get(6).contains(" | 89 | 70 | 64 | 20 | 7.2 | ")); // day, max, min, rh, rain, wind
        // The daily row has six values for each of five days, 30 parts in all.
        assertEquals(5 * 6, rows.get(6).split(" \\| ").length);

        shadowOf(forecast).clickMenuItem(R.id.action_select);
        // The forecast is paused while the picker is open; resume then shows the picked station.
        screen.pause();
        SelectStationViewController picker = opened(forecast, SelectStationViewController.class);
        tapRow(picker.findViewById(R.id.list), "Tifton");
        assertTrue(picker.isFinishing());
        screen.resume();
        assertEquals("Tifton", forecastStation(forecast));
        assertTrue(forecastRows(forecast).get(1).endsWith("Mostly Cloudy | 68 % | 7.7 mp/h"));
        // The pick is kept in the default shared preferences under station_forecast as the
        // station's id.
        assertEquals("220", PreferenceManager.getDefaultSharedPreferences(context()).getString("station_forecast", null));

        // The app started again forecasts the kept station.
        MainActivity again = startApp();
        shadowOf(again).clickMenuItem(R.id.menu_forecast);
        assertEquals("Tifton", forecastStation(opened(again, ForecastViewController.class)));
    }

    @Test
    public void forecastRefreshWithoutConnectionShowsAnError() {
        MainActivity main = startApp();
        shadowOf(main).clickMenuItem(R.id.menu_forecast);
        ForecastViewController forecast = opened(main, ForecastViewController.class);
        // Waiting for the first load makes sure the refresh is the request that fails.
        forecastRows(forecast);
        service.stop();
        forecast.findViewById(R.id.refreshButton).performClick();
        waitFor("the error", () -> dialogMessage() != null);
        assertEquals(CONNECTION_ERROR, dialogMessage());
    }

    private static void type(DetailViewController detail, String... values) {
        // The values fill editText1 to editText6 in order; fewer than six values throws an
        // ArrayIndexOutOfBoundsException.
        int[] ids = {R.id.editText1, R.id.editText2, R.id.editText3, R.id.editText4, R.id.editText5, R.id.editText6};
        for (int i = 0; i < ids.length; i++) type(detail, ids[i], values[i]);
    }

    private SelectSoilTypeViewController soilScreen(DetailViewController detail) {
        detail.findViewById(R.id.soilTypeText).performClick();
        SelectSoilTypeViewController soil = opened(detail, SelectSoilTypeViewController.class);
        ListView list = soil.findViewById(R.id.listview);
        // More than three rows means the service's soils have arrived.
        waitFor("soil types", () -> list.getAdapter() != null && list.getAdapter().getCount() > 3);
        return soil;
    }

    private static void pickSoil(SelectSoilTypeViewController soil, String name) {
        tapRow(soil.findViewById(R.id.listview), name);
        // Done sends the tapped soil back to the detail screen.
        shadowOf(soil).clickMenuItem(R.id.action_done);
    }

    /** Taps the stepper's button (0: none) and gives the stepper row's text. */
    private static String stepper(SelectSoilTypeViewController soil, int button) {
        ListView list = soil.findViewById(R.id.listview);
        // Idling before the tap keeps the list's children current, and idling after lets the
        // click's update show. The stepper is read as the list's second child.
        shadowOf(Looper.getMainLooper()).idle();
        if (button != 0) list.getChildAt(1).findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return allText(list.getChildAt(1));
    }

    /** Taps the stepper row, which opens the dialog for a typed field capacity. */
    private static EditText capacityDialog(SelectSoilTypeViewController soil) {
        // The stepper row is found by its unit and button text.
        tapRow(soil.findViewById(R.id.listview), "in/in | − | +");
        // The input is the EditText in the newest alert dialog.
        return find(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), EditText.class);
    }

    /** The Results screen's rows once the given number is in. */
    private static List<String> schedules(ScheduleViewController results, int rowCount) {
        ListView list = results.findViewById(android.R.id.list);
        // The wait ends once at least rowCount rows are in, and then every row is returned.
        waitFor("schedules", () -> list.getAdapter() != null && list.getAdapter().getCount() >= rowCount);
        return rows(list);
    }

    private static String forecastStation(ForecastViewController forecast) {
        // The forecast screen shows the station's name in textView1.
        return ((TextView) forecast.findViewById(R.id.textView1)).getText().toString();
    }

    /** Waits until the forecast is in and gives its rows. */
    private static List<String> forecastRows(ForecastViewController forecast) {
        ListView list = forecast.findViewById(R.id.list);
        // The list must be visible with more than three rows before it is read, so its headers and
        // data rows are in.
        waitFor("the forecast", () -> list.getVisibility() == View.VISIBLE && list.getAdapter() != null
                && list.getAdapter().getCount() > 3);
        return rows(list);
    }
}
