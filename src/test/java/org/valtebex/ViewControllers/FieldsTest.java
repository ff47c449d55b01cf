/*
 * Tests the grower's fields across several screens against the web service. Accounts and fields
 * are made directly over HTTP through AppTestCase, and the user id is stored with signedIn when a
 * test needs a signed-in start. Screens are then opened one from another: map, Fields list, Select
 * station, Add or Edit, Select soil type, Schedule. Forms are filled through the helpers at the
 * end of the class. Each result is checked on screen and again by reading the fields back from the
 * service with values(), so stored numbers, soil id and field capacity are compared directly.
 */
package org.valtebex.ViewControllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.valtebex.AppTestCase;
import org.valtebex.citrus.MainActivity;
import org.valtebex.citrus.R;

/** The grower's fields: saving typed values, the Fields list, adding, editing, deleting, a station with fields. */
public class FieldsTest extends AppTestCase {

    private static final String EMAIL = "grower@example.com";
    private static final String PASSWORD = "orange";
    private static final String INPUT_ERROR = "There are errors on the input data. Please check all the fields.";
    private static final String DIAMETER_ERROR = "Irrigation diameter must be less than the between row spacing.";
    /** A field's values other than its name and station, as the Fields list and Edit form show them. */
    private static final String FIELD_VALUES = "&btrow=20&inRow=12&diameter=10&rate=15&pattern=180&ef=85"
            + "&soilType=Candler+fine+sand&fc=0.07&soilTypeId=2&irrigationD=18&triggerD=6&dw=2";
    /**
     * Order of the Add form's boxes as the tests type them: name first, then between-row, in-row,
     * diameter, rate, pattern and efficiency. For example, "Pecan Road", "22" … "90" come back
     * from the service as 22 12 14 18 270 90.
     */
    private static final int[] ADD_BOXES = {R.id.editText6, R.id.editText1, R.id.editText2, R.id.editText3,
            R.id.editText4, R.id.editText5, R.id.editText7};
    /**
     * The six numbers in the same order as on the Add form, with no name box, because the station
     * input screen has none.
     */
    private static final int[] DETAIL_BOXES = {R.id.editText1, R.id.editText2, R.id.editText3, R.id.editText4,
            R.id.editText5, R.id.editText6};

    @Test
    public void savesTypedValuesAsAFieldWhenSignedIn() throws Exception {
        // With a user id stored beforehand, Save goes straight to the name dialog instead of
        // through Login.
        int user = signedIn(createAccount(EMAIL, PASSWORD));
        MainActivity main = startApp();
        DetailViewController detail = openStation(main, "Balm", DetailViewController.class);
        type(detail, DETAIL_BOXES, "20", "12", "10", "15", "180", "85");
        pickSoilType(detail, "Candler fine sand");

        // Save asks for the new field's name in a dialog. Its only text box is found by searching
        // the dialog's window and is filled before OK.
        shadowOf(detail).clickMenuItem(R.id.action_save);
        assertTrue(nameDialogShowing());
        find(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), EditText.class).setText("North Block");
        tapOk();

        // This wait checks a whole row, so the Balm station must now show exactly one field.
        waitFor("the map to show the new field", () -> mapRows(main).contains("Balm | 1 field"));
        assertEquals("The field was saved. To manage your fields, open Fields in the menu.", dialogMessage());
        JSONObject field = fieldsOnService(user).getJSONObject(0);
        assertEquals("North Block", field.getString("descr"));
        // Station 120 is the id behind the Balm row the test opened.
        assertEquals(120, field.getInt("station"));
        // Soil id 2 and capacity 0.07 come from the picked soil type; the last two numbers are the
        // depths the screen sent without the test choosing any.
        assertEquals("20 12 10 15 180 85 2 0.07 12 6", values(field));
    }

    @Test
    public void savingTypedValuesSignedOutGoesThroughLoginBackToTheNameDialog() throws Exception {
        // The account exists but no user id is stored, so Save routes through Manage fields and
        // Login.
        createAccount(EMAIL, PASSWORD);
        MainActivity main = startApp();
        DetailViewController detail = openStation(main, "Balm", DetailViewController.class);
        type(detail, DETAIL_BOXES, "20", "12", "10", "15", "180", "85");
        pickSoilType(detail, "Candler fine sand");

        shadowOf(detail).clickMenuItem(R.id.action_save);
        ManageFieldsViewController manage = opened(detail, ManageFieldsViewController.class);
        manage.findViewById(R.id.button1).performClick();
        LoginViewController login = opened(manage, LoginViewController.class);
        type(login, R.id.editText1, EMAIL);
        type(login, R.id.editText2, PASSWORD);
        login.findViewById(R.id.button1).performClick();

        // After Login closes, the input screen is still open and shows the name dialog, so the
        // save resumes where it left off.
        waitFor("the name dialog", FieldsTest::nameDialogShowing);
        assertTrue(login.isFinishing());
        assertFalse(detail.isFinishing());
    }

    @Test
    public void fieldsListGroupsByStationAndOpensScheduleEditAndAdd() throws Exception {
        int user = signedIn(createAccount(EMAIL, PASSWORD));
        // Two fields at station 110 and one at 130. The list shows a header per station, then its
        // fields, then a Generate schedule row, and ends with a count footer.
        addField(user, "North Block", 110, FIELD_VALUES);
        addField(user, "Creek", 130, FIELD_VALUES);
        addField(user, "South Block", 110, FIELD_VALUES);
        MainActivity main = startApp();
        FieldsViewController fields = openFields(main);
        ListView list = fields.findViewById(R.id.list);

        assertEquals(List.of("Arcadia", "North Block", "South Block", "Generate schedule", "Citra", "Creek",
                "Generate schedule", "3 fields listed"), firstTexts(list));
        assertEquals("North Block | Between-row: 20  In-Row: 12  Diameter: 10  Rate: 15\n"
                + "Pattern: 180   Efficiency: 85  SoilType: Candler fine sand (0.07)\n"
                + "Irrigation Depth: 18''  Trigger Depth: 6''", rows(list).get(1));

        // Positions run 0 Arcadia, 1 North Block, 2 South Block, 3 Generate schedule, 4 Citra, 5
        // Creek, 6 Generate schedule, 7 footer. So position 6 schedules Creek alone.
        tapAt(list, 6);
        assertEquals(List.of("Creek"), scheduledFields(opened(fields, ScheduleViewController.class), 1));
        // The arrow keys stop at the last "Generate schedule", never on the count footer.
        for (int i = 0; i < 12; i++) keyPress(list, KeyEvent.KEYCODE_DPAD_DOWN);
        // Twelve presses are more than the eight rows, so the selection rests on position 6 and
        // Enter schedules Creek again.
        keyPress(list, KeyEvent.KEYCODE_ENTER);
        assertEquals(List.of("Creek"), scheduledFields(opened(fields, ScheduleViewController.class), 1));

        // Position 2 is South Block; tapping a field row opens its Edit form.
        tapAt(list, 2);
        EditFieldViewController edit = opened(fields, EditFieldViewController.class);
        assertEquals("South Block", ((EditText) edit.findViewById(R.id.editTextName)).getText().toString());

        shadowOf(fields).clickMenuItem(R.id.action_add);
        opened(fields, SelectStationViewController.class);
    }

    @Test
    public void addsAFieldAndReloadsTheList() throws Exception {
        int user = signedIn(createAccount(EMAIL, PASSWORD));
        MainActivity main = startApp();
        FieldsViewController fields = openFields(main);
        ListView list = fields.findViewById(R.id.list);
        // A new account has no fields, so the list holds only the placeholder row.
        waitFor("the empty list", () -> rows(list).contains("No fields registered"));
        AddFieldViewController add = openAdd(fields, "Tifton");

        // The station tapped on the selection screen becomes the Add screen's subtitle.
        assertEquals("Tifton", add.getSupportActionBar().getSubtitle());
        assertEquals("Tap to select", text(add, R.id.soilTypeText));
        type(add, ADD_BOXES, "Pecan Road", "22", "12", "14", "18", "270", "90");
        select(add, R.id.spinner122, "Monday"); // stays when the soil type is picked
        pickSoilType(add, "Tifton loamy sand");
        // The chosen soil type shows with its field capacity in brackets.
        assertEquals("Tifton loamy sand (0.16)", text(add, R.id.soilTypeText));
        select(add, R.id.spinner1, "24''");
        select(add, R.id.spinner2, "12''");
        shadowOf(add).clickMenuItem(R.id.action_save);

        waitFor("the list to show the new field", () -> rows(list).contains("1 field listed"));
        assertEquals(List.of("Tifton", "Pecan Road", "Generate schedule", "1 field listed"), firstTexts(list));
        assertTrue(add.isFinishing());
        JSONObject field = fieldsOnService(user).getJSONObject(0);
        assertEquals("Pecan Road", field.getString("descr"));
        assertEquals(220, field.getInt("station"));
        // Soil id 13 and capacity 0.16 come from the picked soil type, and 24 and 12 are the two
        // chosen depths.
        assertEquals("22 12 14 18 270 90 13 0.16 24 12", values(field));
        // Monday on the day spinner is stored as dw 1.
        assertEquals("1", field.getString("dw"));
        // The soil type picked for the new field was dropped: a station's input screen starts without one.
        assertEquals("Tap to select", text(openStation(main, "Balm", DetailViewController.class), R.id.soilTypeText));
    }

    @Test
    public void addFieldRefusesWrongValuesAndReportsAFailedSave() throws Exception {
        int user = signedIn(createAccount(EMAIL, PASSWORD));
        MainActivity main = startApp();
        AddFieldViewController add = openAdd(openFields(main), "Citra");

        // An empty efficiency box counts as an unfilled field.
        type(add, ADD_BOXES, "Pecan Road", "22", "12", "14", "18", "270", "");
        assertEquals(FILL_ALL, saveAndRead(add));
        type(add, ADD_BOXES, "Pecan Road", "22", "12", "14", "18", "270", "90");
        // Every box is filled but no soil type has been picked yet, which still gives the fill-all
        // warning.
        assertEquals("no soil type yet", FILL_ALL, saveAndRead(add));
        pickSoilType(add, "Astatula sand");
        // A between-row value of 41 is refused as an input error, and so is an efficiency of 49
        // below.
        type(add, ADD_BOXES, "Pecan Road", "41", "12", "14", "18", "270", "90");
        assertEquals(INPUT_ERROR, saveAndRead(add));
        type(add, ADD_BOXES, "Pecan Road", "22", "12", "14", "18", "270", "49");
        assertEquals(INPUT_ERROR, saveAndRead(add));
        // A between-row value of 12 against a diameter of 14 breaks the diameter rule.
        type(add, ADD_BOXES, "Pecan Road", "12", "12", "14", "18", "270", "90");
        assertEquals(DIAMETER_ERROR, saveAndRead(add));

        // A diameter equal to the between-row spacing passes; the service can't be reached.
        type(add, ADD_BOXES, "Pecan Road", "14", "12", "14", "18", "270", "90");
        // Pointing the Citrus URL at loopback port 1 makes the save request fail to connect.
        appDelegate.setServerUrl("http://127.0.0.1:1/Citrus");
        shadowOf(add).clickMenuItem(R.id.action_save);
        waitFor("the failure message", () -> dialogMessage() != null);
        assertEquals(CONNECTION_ERROR, dialogMessage());
        assertFalse(add.isFinishing());
        // Restored so that fieldsOnService reads the running service and shows that nothing was
        // saved.
        appDelegate.setServerUrl(service.getCitrusUrl());
        assertEquals(0, fieldsOnService(user).length());
    }

    @Test
    public void editsAFieldThroughPutAndReloadsTheList() throws Exception {
        int user = signedIn(createAccount(EMAIL, PASSWORD));
        addField(user, "North Block", 110, FIELD_VALUES);
        MainActivity main = startApp();
        FieldsViewController fields = openFields(main);
        ListView list = fields.findViewById(R.id.list);
        EditFieldViewController edit = openEdit(fields, "North Block");

        // Order is name, six numbers, soil type with capacity, irrigation depth, trigger depth and
        // update day.
        assertEquals(List.of("North Block", "20", "12", "10", "15", "180", "85", "Candler fine sand (0.07)", "18''", "6''",
                "Tuesday"), formTexts(edit));
        // editText4 is the rate, changed from 15 to 20, as values() shows below. The name's "&"
        // comes back unchanged from the service.
        type(edit, new int[] {R.id.editTextName, R.id.editText4}, "Rows & Blocks", "20");
        pickSoilType(edit, "Myakka fine sand");
        // spinner13 is the irrigation depth; the trigger depth stays 6.
        select(edit, R.id.spinner13, "36''");
        select(edit, R.id.spinner122, "Friday");
        shadowOf(edit).clickMenuItem(R.id.action_save);

        waitFor("the list to show the new name", () -> firstTexts(list).contains("Rows & Blocks"));
        assertTrue(edit.isFinishing());
        JSONObject field = fieldsOnService(user).getJSONObject(0);
        assertEquals("Rows & Blocks", field.getString("descr"));
        // Soil id 4 and capacity 0.12 come from the newly picked soil type.
        assertEquals("20 12 10 20 180 85 4 0.12 36 6", values(field));
        // Friday is stored as dw 5.
        assertEquals("5", field.getString("dw"));
    }

    @Test
    public void deletesAFieldAfterConfirming() throws Exception {
        int user = signedIn(createAccount(EMAIL, PASSWORD));
        addField(user, "North Block", 110, FIELD_VALUES);
        MainActivity main = startApp();
        // contains matches a whole row, so Arcadia counts exactly one field before the delete.
        assertTrue(mapRows(main).contains("Arcadia | 1 field"));
        FieldsViewController fields = openFields(main);
        ListView list = fields.findViewById(R.id.list);
        EditFieldViewController edit = openEdit(fields, "North Block");

        shadowOf(edit).clickMenuItem(R.id.action_delete);
        assertEquals("Are you sure you want to delete this field?", dialogMessage());
        // The negative button cancels, so the second delete tap must ask again before OK removes
        // the field.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(edit).clickMenuItem(R.id.action_delete);
        tapOk();

        waitFor("the list without the field", () -> rows(list).contains("No fields registered"));
        // The placeholder is the only row left, with no count footer.
        assertEquals(List.of("No fields registered"), rows(list));
        assertTrue(edit.isFinishing());
        assertEquals(0, fieldsOnService(user).length());
        // The whole-row match shows that Arcadia's row is back to the bare name with no count.
        assertTrue(mapRows(main).contains("Arcadia"));
    }

    @Test
    public void stationWithFieldsSchedulesAllOrOneAndOpensInput() throws Exception {
        int user = signedIn(createAccount(EMAIL, PASSWORD));
        addField(user, "North Block", 110, FIELD_VALUES);
        addField(user, "Creek", 130, FIELD_VALUES);
        addField(user, "South Block", 110, FIELD_VALUES);
        MainActivity main = startApp();
        // Arcadia has two of the three fields, and a station with fields opens
        // DetailFieldViewController.
        DetailFieldViewController station = openStation(main, "Arcadia | 2 fields", DetailFieldViewController.class);
        ListView list = station.findViewById(android.R.id.list);
        assertEquals("Arcadia", station.getSupportActionBar().getTitle());
        // A header row comes first, then the station's fields.
        assertEquals(List.of("Registered fields", "North Block", "South Block"), firstTexts(list));

        // The button schedules every field of the station, so two fields give six result rows.
        station.findViewById(R.id.button1).performClick();
        assertEquals(List.of("North Block", "South Block"), scheduledFields(opened(station, ScheduleViewController.class), 2));
        // Position 2 is South Block, after the header and North Block.
        tapAt(list, 2);
        assertEquals(List.of("South Block"), scheduledFields(opened(station, ScheduleViewController.class), 1));
        // The delegate's schedule list holds only the one schedule from this tap.
        assertEquals("the earlier schedules are not handed on", 1, appDelegate.getListSchedule().size());

        // The input action opens the plain input screen for the same station.
        shadowOf(station).clickMenuItem(R.id.action_input);
        DetailViewController input = opened(station, DetailViewController.class);
        assertEquals("Arcadia", input.getSupportActionBar().getTitle());
    }

    // ---- the fields on the service

    /** Between-row, in-row, diameter, rate, pattern, efficiency, soil id, field capacity, irrigation and trigger depth. */
    private static String values(JSONObject f) throws Exception {
        // Prints fc as a double (0.07) and the rest as ints, joined by spaces in the order the
        // javadoc lists.
        return f.getInt("btr") + " " + f.getInt("inR") + " " + f.getInt("dia") + " " + f.getInt("rt") + " " + f.getInt("pa")
                + " " + f.getInt("ef") + " " + f.getInt("soilId") + " " + f.getDouble("fc") + " " + f.getInt("iDepth") + " "
                + f.getInt("tDepth");
    }

    // ---- going through the screens

    private FieldsViewController openFields(MainActivity main) {
        shadowOf(main).clickMenuItem(R.id.menu_fields);
        return opened(main, FieldsViewController.class);
    }

    private AddFieldViewController openAdd(FieldsViewController fields, String station) {
        shadowOf(fields).clickMenuItem(R.id.action_add);
        SelectStationViewController select = opened(fields, SelectStationViewController.class);
        ListView stations = select.findViewById(R.id.list);
        // The station list loads from the service, so the test waits for the row before tapping
        // it.
        waitFor("the stations", () -> rows(stations).contains(station));
        tapRow(stations, station);
        AddFieldViewController add = opened(select, AddFieldViewController.class);
        assertEquals("New field", add.getSupportActionBar().getTitle());
        return add;
    }

    private EditFieldViewController openEdit(FieldsViewController fields, String field) {
        tapRow(fields.findViewById(R.id.list), field);
        return opened(fields, EditFieldViewController.class);
    }

    /** Taps the soil type row of a form, picks the soil type and taps Done. */
    private void pickSoilType(Activity form, String soilType) {
        // Soil types load from the service. The rows are joined with newlines so the name can
        // match in any row, and Done closes the selection and hands the choice back to the form.
        form.findViewById(R.id.soilTypeText).performClick();
        SelectSoilTypeViewController select = opened(form, SelectSoilTypeViewController.class);
        ListView list = select.findViewById(R.id.listview);
        waitFor("the soil types", () -> String.join("\n", rows(list)).contains(soilType));
        tapRow(list, soilType);
        shadowOf(select).clickMenuItem(R.id.action_done);
        assertTrue(select.isFinishing());
    }

    private static void type(Activity form, int[] boxes, String... values) {
        // values needs at least one entry per box; an empty string clears a box.
        for (int i = 0; i < boxes.length; i++) type(form, boxes[i], values[i]);
    }

    private static void select(Activity form, int spinnerId, String option) {
        Spinner spinner = form.findViewById(spinnerId);
        for (int i = 0; i < spinner.getCount(); i++) {
            // Selects each matching entry. waitFor then runs the main looper, which lets the
            // spinner deliver its selection to the form before the next step.
            if (option.equals(spinner.getItemAtPosition(i))) spinner.setSelection(i);
        }
        waitFor(option + " selected", () -> option.equals(spinner.getSelectedItem()));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** What the Edit form shows: name, the six numbers, soil type, the two depths and the update day. */
    private static List<String> formTexts(EditFieldViewController edit) {
        List<String> texts = new ArrayList<>();
        for (int id : new int[] {R.id.editTextName, R.id.editText1, R.id.editText2, R.id.editText3, R.id.editText4,
                R.id.editText5, R.id.editText6, R.id.soilTypeText}) texts.add(text(edit, id));
        for (int id : new int[] {R.id.spinner13, R.id.spinner14, R.id.spinner122})
            texts.add(String.valueOf(((Spinner) edit.findViewById(id)).getSelectedItem()));
        return texts;
    }

    /** Taps Save and returns the warning it shows, leaving no dialog behind. */
    private static String saveAndRead(Activity form) {
        // The warnings come straight from the menu tap without running the looper, and
        // dismissMessage gives null when none is showing.
        shadowOf(form).clickMenuItem(R.id.action_save);
        return dismissMessage();
    }

    /** The first text of each row. */
    private static List<String> firstTexts(ListView list) {
        List<String> texts = new ArrayList<>();
        // A row with a single text gives back the whole row.
        for (String row : rows(list)) texts.add(row.split(" \\| ")[0]);
        return texts;
    }

    private static void tapAt(ListView list, int position) {
        // Clicks through the adapter's view for the position, whether or not that row is on
        // screen.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
    }

    /** The field names on the Results screen, once all schedules are in. */
    private static List<String> scheduledFields(ScheduleViewController schedule, int count) {
        ListView results = schedule.findViewById(android.R.id.list);
        // Each field fills three result rows, the first holding its name, so the wait is for
        // exactly three rows per field.
        waitFor("the schedules", () -> results.getAdapter() != null && results.getAdapter().getCount() == 3 * count);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < count; i++) names.add(rows(results).get(3 * i));
        // Sorted so the check does not depend on the order the rows came in.
        names.sort(null);
        return names;
    }

    private static boolean nameDialogShowing() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Only a showing dialog titled "New field" counts, so message dialogs never match.
        return dialog != null && dialog.isShowing() && "New field".equals(String.valueOf(shadowOf(dialog).getTitle()));
    }
}
