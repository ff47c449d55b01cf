/*
 * An activity that collects six whole-number field parameters, a soil type and two depth choices,
 * flags values outside fixed ranges as they are typed, and then either opens
 * ScheduleViewController with a single Field or stores the field through SetField. The AppDelegate
 * singleton carries the state shared with other screens: the saving flag that getSchedule branches
 * on, the soil type picked on SelectSoilTypeViewController, the station list, the current user and
 * the field list handed to the schedule screen. Control goes from onCreate through initializeData
 * to setupList, which wires the listeners; the toolbar button and the save menu item both end in
 * getSchedule. The static activityInstance lets outside code call updateSoilTypeSelected,
 * fieldSet, fieldSetFailed or userSignedIn on the open screen, and it is cleared on every exit
 * path.
 */
package org.valtebex.ViewControllers;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

import org.valtebex.Get.GetFields;
import org.valtebex.Model.Field;
import org.valtebex.Model.Schedule;
import org.valtebex.Model.SoilType;
import org.valtebex.Model.Station;
import org.valtebex.Set.SetField;
import org.valtebex.Util.AppDelegate;
import org.valtebex.Util.ErrorMessages;
import org.valtebex.citrus.R;

public class DetailViewController extends AppCompatActivity {

    private static final String TAG = DetailViewController.class.getSimpleName();

    /**
     * Station id as text, first taken from the "codigo" extra and replaced in setupList by the id
     * of the station whose name matches the action bar title.
     */
    String cod;
    /**
     * Copy of cod made once station matching is done; getSchedule parses it as the station id for
     * both the Field and SetField and also puts it in the schedule intent.
     */
    String codig;

    private Context mContext;
    EditText editBetweenRow;
    EditText editInRow;
    EditText editDiameter;
    EditText editRate;
    EditText editPattern;
    EditText editEfficiency;
    Button getScheduleButton;
    Button button;

    TextView soilTypeText;

    private AppDelegate appDelegate = AppDelegate.getInstance();
    /**
     * Each isWrong flag is 1 while the last non-empty text of its box lies outside its range, and
     * 0 otherwise. Clearing a box leaves its flag as it was, but getSchedule rejects empty boxes
     * before it looks at the flags.
     */
    Integer isWrongBetweenRow = 0;
    Integer isWrongInRow = 0;
    Integer isWrongDiameter = 0;
    Integer isWrongRate = 0;
    Integer isWrongPattern = 0;
    Integer isWrongEfficiency = 0;
    private InputMethodManager imm;

    private ArrayList<Station> listStations = new ArrayList<Station>();
    private ArrayList<Schedule> schedule = new ArrayList<Schedule>();
    /**
     * Emptied and refilled with exactly one Field each time a schedule is requested.
     */
    private ArrayList<Field> listFF = new ArrayList<Field>();
    /**
     * Display text of the chosen soil type with spaces encoded as %20; getSchedule only checks it
     * for null, as a sign that a soil type was chosen.
     */
    private String soilType = null;
    /**
     * Both defaults are the first entries of their option arrays, so the spinners open at position
     * 0 until the user picks another value.
     */
    private String irrigationD = "12''";
    private String triggerD = "6''";
    SoilType soilTypeSelected = null;

    String fieldName = "";
    /**
     * Set to true by the Save button of the name dialog so that the next getSchedule call stores
     * the field instead of opening the schedule screen.
     */
    Boolean saveField = false;

    String[] irrigationDepthOptions = {"12''", "18''", "24''", "36''", "48''"};
    String[] triggerDepthOptions = {"6''", "12''"};

    /**
     * Static reference to the open screen so other code can reach it; onDestroy, the up button and
     * back clear it.
     */
    private static DetailViewController activityInstance = null;

    /**
     * initializeData must run before setupList so that the soil type label already shows any
     * selection held in AppDelegate.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        Intent intent = getIntent();
        intent.getStringExtra("station");
        // String.valueOf turns a missing extra into the text "null"; setupList overwrites it
        // whenever the title matches a station name.
        this.cod = String.valueOf(intent.getStringExtra("codigo"));
        setContentView(R.layout.detail_view);

        this.mContext = this;
        this.activityInstance = this;
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        ActionBar actionBar = getSupportActionBar();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(ContextCompat.getColor(mContext, R.color.White));
        }
        actionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(mContext, R.color.White)));
        // This title is also the key that setupList matches against station names to find the
        // station id.
        getSupportActionBar().setTitle(intent.getStringExtra("station"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.soilTypeText = (TextView) findViewById(R.id.soilTypeText);

        SharedPreferences app_preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Only the exact value "N" turns the schedule message off; a missing key reads as "" and
        // turns it on.
        String showMessageSchedule = app_preferences.getString("showMessageSchedule", "");
        if (showMessageSchedule.equals("N")) {
            appDelegate.setShowScheduleMessage(false);
        }
        else {
            appDelegate.setShowScheduleMessage(true);
        }

        initializeData();
        setupList();

    }

    /**
     * Refreshes the soil type label, resolves the station id, then registers validation watchers
     * on the six boxes, the soil type tap handler, the two depth spinners and the button listener.
     * updateSoilTypeSelected and userSignedIn call it again.
     */
    public void setupList() {

        this.updateSoilTypeLabel();

        this.listStations = this.appDelegate.getListStations();
        // Scans every station without stopping early, so when two stations share the title the
        // last match sets cod.
        for (int i = 0; i < listStations.size(); i++) {
            String sta = listStations.get(i).getName();
            if (getSupportActionBar().getTitle().equals(sta)) {
                this.cod = listStations.get(i).getId() + "";
            }
        }
        this.codig = this.cod;
        this.editBetweenRow = (EditText) findViewById(R.id.editText1);
        this.editInRow = (EditText) findViewById(R.id.editText2);
        this.editDiameter = (EditText) findViewById(R.id.editText3);
        this.editRate = (EditText) findViewById(R.id.editText4);
        this.editPattern = (EditText) findViewById(R.id.editText5);
        this.editEfficiency = (EditText) findViewById(R.id.editText6);
        getScheduleButton = (Button) findViewById(R.id.button1);

        // Range 10 to 45 inclusive. For example, 9 turns the text red and sets the flag, while 45
        // turns it black and clears the flag.
        editBetweenRow.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // An empty box is not checked, so its color and flag stay as they were after the
                // last non-empty text.
                if (editBetweenRow.getText().length() != 0) {
                    if (Integer.parseInt(editBetweenRow.getText().toString()) < 10 || Integer.parseInt(editBetweenRow.getText().toString()) > 45) {
                        editBetweenRow.setTextColor(Color.RED);
                        isWrongBetweenRow = 1;
                    } else {
                        editBetweenRow.setTextColor(Color.BLACK);
                        isWrongBetweenRow = 0;
                    }
                }
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });


        // Range 4 to 30 inclusive.
        editInRow.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
                if (editInRow.getText().length() != 0) {
                    if (Integer.parseInt(editInRow.getText().toString()) < 4 || Integer.parseInt(editInRow.getText().toString()) > 30) {
                        editInRow.setTextColor(Color.RED);
                        isWrongInRow = 1;

                    } else {
                        editInRow.setTextColor(Color.BLACK);
                        isWrongInRow = 0;
                    }
                }


            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });


        // Range 1 to 25 inclusive; getSchedule also requires this value to be no larger than the
        // between-row value.
        editDiameter.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
                if (editDiameter.getText().length() != 0) {
                    if (Integer.parseInt(editDiameter.getText().toString()) < 1 || Integer.parseInt(editDiameter.getText().toString()) > 25) {
                        editDiameter.setTextColor(Color.RED);
                        isWrongDiameter = 1;

                    } else {
                        editDiameter.setTextColor(Color.BLACK);
                        isWrongDiameter = 0;
                    }
                }


            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });


        // Range 1 to 30 inclusive.
        editRate.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
                if (editRate.getText().length() != 0) {
                    if (Integer.parseInt(editRate.getText().toString()) < 1 || Integer.parseInt(editRate.getText().toString()) > 30) {
                        editRate.setTextColor(Color.RED);
                        isWrongRate = 1;

                    } else {
                        editRate.setTextColor(Color.BLACK);
                        isWrongRate = 0;
                    }
                }


            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });

        // Range 0 to 360 inclusive, so a value of 0 is accepted.
        editPattern.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
                if (editPattern.getText().length() != 0) {
                    if (Integer.parseInt(editPattern.getText().toString()) < 0 || Integer.parseInt(editPattern.getText().toString()) > 360) {
                        editPattern.setTextColor(Color.RED);
                        isWrongPattern = 1;

                    } else {
                        editPattern.setTextColor(Color.BLACK);
                        isWrongPattern = 0;
                    }
                }


            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });


        // Range 50 to 100 inclusive.
        editEfficiency.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
                if (editEfficiency.getText().length() != 0) {
                    if (Integer.parseInt(editEfficiency.getText().toString()) < 50 || Integer.parseInt(editEfficiency.getText().toString()) > 100) {
                        editEfficiency.setTextColor(Color.RED);
                        isWrongEfficiency = 1;

                    } else {
                        editEfficiency.setTextColor(Color.BLACK);
                        isWrongEfficiency = 0;
                    }
                }


            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });

        soilTypeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "source" extra tells the selector that it was opened from this screen.
                Intent intent = new Intent(mContext, SelectSoilTypeViewController.class);
                intent.putExtra("source", "Detail");
                startActivity(intent);
            }
        });

        // Setup spinners
        final Spinner irrigDepthSpinner = (Spinner) findViewById(R.id.spinner13);
        final Spinner triggerDepthSpinner = (Spinner) findViewById(R.id.spinner14);

        ArrayAdapter<String> irrigDepthAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, irrigationDepthOptions);
        ArrayAdapter<String> triggerDepthAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, triggerDepthOptions);
        irrigDepthAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        triggerDepthAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        irrigDepthSpinner.setAdapter(irrigDepthAdapter);
        triggerDepthSpinner.setAdapter(triggerDepthAdapter);

        // getPosition finds the saved value in the options array; with the defaults, "12''" and
        // "6''" both sit at index 0.
        int irrigDepthSpinnerPosition = irrigDepthAdapter.getPosition(this.irrigationD);
        int triggerDepthSpinnerPosition = triggerDepthAdapter.getPosition(this.triggerD);

        irrigDepthSpinner.setSelection(irrigDepthSpinnerPosition);
        triggerDepthSpinner.setSelection(triggerDepthSpinnerPosition);

        irrigDepthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The chosen text keeps its two-apostrophe suffix, which getSchedule strips before
                // parsing, so "18''" becomes 18.
                irrigationD = (String) irrigDepthSpinner.getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        triggerDepthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                triggerD = (String) triggerDepthSpinner.getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });



        getScheduleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // Clearing the flag sends getSchedule down the preview path, which opens the
                // schedule screen without storing anything.
                appDelegate.setSavingFieldInfo(false);
                getSchedule();
            }
        });


    }

    /**
     * Rounds the field capacity of the chosen soil type to two places and stores it back into the
     * object, then shows "name (capacity)" in black. For example, capacity 0.1234 and name "Sandy
     * Loam" display as "Sandy Loam (0.12)" and give soilType "Sandy%20Loam%20(0.12)". With no soil
     * type chosen, the label shows a prompt and soilType keeps its previous value.
     */
    public void updateSoilTypeLabel() {
        if (this.soilTypeSelected != null) {
            if (this.soilTypeSelected.getFieldCapacity() != null)
                this.soilTypeSelected.setFieldCapacity(round(this.soilTypeSelected.getFieldCapacity(), 2));
            this.soilTypeText.setText(this.soilTypeSelected.getName() + " (" + this.soilTypeSelected.getFieldCapacity() + ")");
            this.soilType = this.soilTypeSelected.getName() + " (" + this.soilTypeSelected.getFieldCapacity() + ")";
            this.soilType = this.soilType.replace(" ", "%20");
            this.soilTypeText.setTextColor(ContextCompat.getColor(mContext, R.color.Black));
        }
        else {
            this.soilTypeText.setText("Tap to select");
            this.soilTypeText.setTextColor(ContextCompat.getColor(mContext, R.color.iOSNoTime));
        }
    }

    /**
     * Entry point for outside code that holds the activity through getActivityInstance; it stores
     * the new soil type and reruns setupList so the label updates.
     */
    public void updateSoilTypeSelected(SoilType soilType) {
        this.soilTypeSelected = soilType;
        this.setupList();
    }

    /**
     * Uses the exact binary value of the double and rounds half up. For example, 0.125 is exact in
     * binary and gives 0.13, and a negative number of places throws IllegalArgumentException.
     */
    public static double round(double value, int places) {
        if (places < 0) throw new IllegalArgumentException();

        BigDecimal bd = new BigDecimal(value);
        bd = bd.setScale(places, RoundingMode.HALF_UP);
        return bd.doubleValue();
    }

    /**
     * Carries a soil type picked earlier, and held in AppDelegate, into this screen; when
     * AppDelegate holds none, the field stays null.
     */
    public void initializeData() {
        if (this.appDelegate.getTempSoilTypeSelected() != null) {
            this.soilTypeSelected = this.appDelegate.getTempSoilTypeSelected();
        }
    }

    public void handleClick(View v) {

    }

    /**
     * Lets the normal dispatch run first, then hides the soft keyboard when a touch is released
     * outside the bounds of the focused view.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean ret = super.dispatchTouchEvent(event);

        View w = getCurrentFocus();
        int scrcoords[] = new int[2];
        w.getLocationOnScreen(scrcoords);
        // Converts raw screen coordinates into the coordinate space of the focused view's parent,
        // so they can be compared with getLeft, getRight, getTop and getBottom.
        float x = event.getRawX() + w.getLeft() - scrcoords[0];
        float y = event.getRawY() + w.getTop() - scrcoords[1];

        // Hide the keyboard when a touch ends outside the focused view
        if (event.getAction() == MotionEvent.ACTION_UP &&
                (x < w.getLeft() || x >= w.getRight() ||
                        y < w.getTop() || y > w.getBottom()))
            imm.hideSoftInputFromWindow(getWindow().getCurrentFocus()
                    .getWindowToken(), 0);
        return ret;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_detail, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_save:
                // Raising the flag first sends getSchedule into the saving branch, which either
                // asks for a field name or sends the user to account management.
                this.appDelegate.setSavingFieldInfo(true);
                this.getSchedule();
                return true;
            case android.R.id.home:
                // Clears the temporary soil type so the next visit starts with no soil type
                // selected; onBackPressed does the same.
                this.appDelegate.setTempSoilTypeSelected(null);
                finish();
                setActivityInstance(null);
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        this.appDelegate.setTempSoilTypeSelected(null);
        finish();
        setActivityInstance(null);
        super.onBackPressed();
    }

    /**
     * Stores one string in the default shared preferences; commit writes synchronously, before
     * this method returns.
     */
    private void SavePreferences2(String key, String value) {
        SharedPreferences app_preferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Checks in order that no box is empty and a soil type exists, that no range flag is set, and
     * that the diameter does not exceed the between-row value; each failure shows its own error.
     * Valid input then splits three ways: on the saving flag, on a signed-in user, and on
     * saveField. The name dialog's Save button calls this method again, and userSignedIn reaches
     * it too.
     */
    public void getSchedule() {
        Boolean validInput = false;

        if (editBetweenRow.getText().length() > 0 && editInRow.getText().length() > 0 && editDiameter.getText().length() > 0 && editRate.getText().length() > 0 && editPattern.getText().length() > 0 && editEfficiency.getText().length() > 0 && soilType != null) {
            validInput = true;
        } else {
            ErrorMessages message = new ErrorMessages();
            message.errorMessage(mContext, message.getFillAllFieldsError());
            validInput = false;
        }

        if (validInput) {
            if (this.isWrongBetweenRow == 0 && this.isWrongInRow == 0 && this.isWrongDiameter == 0 && this.isWrongRate == 0 && this.isWrongPattern == 0 && this.isWrongEfficiency == 0) {

                // Equal values pass. For example, a diameter of 20 with a between-row value of 15
                // shows the error, while 15 with 15 goes on.
                if (Integer.parseInt(editDiameter.getText().toString()) > Integer.parseInt(editBetweenRow.getText().toString())) {
                    ErrorMessages message = new ErrorMessages();
                    message.errorMessage(mContext, message.getIrrigationDiameterMustBeLessThanBetweenRowsMessage());
                }
                else {

                    if (this.appDelegate.getSavingFieldInfo()) {

                        // A user id of 0 counts as not signed in, the same value the preview path
                        // stores for a field without a user.
                        if (this.appDelegate.getCurrentUser() != null && this.appDelegate.getCurrentUser().getId() != 0) {

                            // The flag is cleared before the dialog opens so that when Save calls
                            // getSchedule again, the else branch runs and saveField decides.
                            appDelegate.setSavingFieldInfo(false);
                            AlertDialog.Builder alert = new AlertDialog.Builder(this.mContext);

                            alert.setTitle(this.mContext.getString(R.string.action_new_field));

                            final EditText input = new EditText(this.mContext);
                            input.setHint(this.mContext.getResources().getString(R.string.type_field_name));
                            input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);

                            // Converts the padding from dp to pixels with the display density. For
                            // example, 16 dp at density 2.0 gives 32 px.
                            final float scale = this.mContext.getResources().getDisplayMetrics().density;
                            int leftPadding = (int) (16 * scale);
                            int rightPadding = (int) (16 * scale);
                            int topPadding = (int) (12 * scale);
                            int bottomPadding = (int) (12 * scale);

                            input.setPadding(leftPadding, topPadding, rightPadding, bottomPadding);

                            input.setLines(1);


                            alert.setView(input);

                            alert.setPositiveButton(this.mContext.getResources().getString(R.string.save), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // The name is read when Save is tapped; an empty name is
                                    // passed on unchanged.
                                    fieldName = input.getText().toString();
                                    saveField = true;
                                    getSchedule();
                                }
                            });
                            alert.setNegativeButton(this.mContext.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    saveField = false;
                                }
                            });

                            alert.show();
                        } else {
                            // Marks that account management was opened from this screen; onDestroy
                            // clears the mark again.
                            this.appDelegate.setCameFromDetailField(true);
                            Intent manageAccountIntent = new Intent(this.mContext, ManageFieldsViewController.class);
                            this.mContext.startActivity(manageAccountIntent);
                        }

                    } else {

                        if (this.saveField) {

                            // Cleared before storing so that a later getSchedule call goes back to
                            // opening the schedule screen.
                            this.saveField = false;

                            SetField sf = new SetField();
                            // Sends all the parameters, the soil type details, the depths with
                            // their apostrophes removed (for example "24''" becomes 24) and the
                            // station id to SetField. fieldSet or fieldSetFailed are the methods
                            // on this screen that report the outcome.
                            sf.set(this.mContext, this.appDelegate.getCurrentUser().getId(), this.fieldName,
                                    Integer.parseInt(editBetweenRow.getText().toString()), Integer.parseInt(editInRow.getText().toString()),
                                    Integer.parseInt(editDiameter.getText().toString()), Integer.parseInt(editRate.getText().toString()),
                                    Integer.parseInt(editPattern.getText().toString()), Integer.parseInt(editEfficiency.getText().toString()),
                                    this.soilTypeSelected.getName(), this.soilTypeSelected.getFieldCapacity(), this.soilTypeSelected.getSoilId(),
                                    Integer.parseInt(this.irrigationD.replaceAll("''", "")), Integer.parseInt(this.triggerD.replaceAll("''", "")), Integer.parseInt(this.codig),
                                    this.mContext.getString(R.string.disabled), this.appDelegate.getSelectedStation().getName(), "null" );


                        } else {

                            // Builds an unsaved field with id 0 from the same inputs, so the
                            // schedule screen can compute from it without storing anything.
                            Field ff = new Field();
                            ff.setBtrow(Integer.parseInt(editBetweenRow.getText().toString()));
                            ff.setId(0);
                            ff.setInrow(Integer.parseInt(editInRow.getText().toString()));
                            ff.setDiameter(Integer.parseInt(editDiameter.getText().toString()));
                            ff.setRate(Integer.parseInt(editRate.getText().toString()));
                            ff.setEf(Integer.parseInt(editEfficiency.getText().toString()));
                            ff.setPattern(Integer.parseInt(editPattern.getText().toString()));
                            ff.setSoiltype(this.soilTypeSelected);
                            ff.setIrrigationD(Integer.parseInt(this.irrigationD.replaceAll("''", "")));
                            ff.setTriggerD(Integer.parseInt(this.triggerD.replaceAll("''", "")));
                            ff.setDowupdate("-");
                            ff.setStationid(Integer.parseInt(codig));
                            ff.setDescricao("Field");
                            // Without a signed-in user the field gets user id 0.
                            if (this.appDelegate.getCurrentUser() != null) {
                                ff.setUserid(this.appDelegate.getCurrentUser().getId());
                            } else {
                                ff.setUserid(0);
                            }

                            // Leaves exactly one field in the list that is handed to AppDelegate
                            // for the schedule screen.
                            this.listFF.removeAll(this.listFF);
                            this.listFF.add(ff);

                            Intent scheduleIntent = new Intent(this.mContext, ScheduleViewController.class);
                            this.appDelegate.setListSchedule(this.schedule);
                            this.appDelegate.setFieldsToSchedule(listFF);
                            scheduleIntent.putExtra("station", codig);
                            this.mContext.startActivity(scheduleIntent);


                        }

                    }

                }

            } else {
                ErrorMessages message = new ErrorMessages();
                message.errorMessage(mContext, message.getInputDataError());
            }
        }


    }

    /**
     * Shows a success message and then reloads the current user's fields through GetFields, so any
     * field list held elsewhere includes the new one.
     */
    public void fieldSet() {

        ErrorMessages errorMessages = new ErrorMessages(mContext);
        errorMessages.showMessageWithTitleAndMessage(mContext, mContext.getString(R.string.success), mContext.getString(R.string.to_manage_fields_access_menu));

        GetFields getFields = new GetFields();
        getFields.get(mContext, this.appDelegate.getCurrentUser().getId());

    }

    public void fieldSetFailed() {
        ErrorMessages message = new ErrorMessages();
        message.errorMessage(mContext, message.getConnectionError());
    }

    /**
     * Reruns setupList and then retries the save with the flag raised, so that a user who just
     * signed in continues straight into the name dialog.
     */
    public void userSignedIn() {

        this.setupList();
        this.appDelegate.setSavingFieldInfo(true);
        this.getSchedule();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the mark set before opening account management, so it does not outlive this
        // screen.
        this.appDelegate.setCameFromDetailField(false);
        setActivityInstance(null);
    }

    public static DetailViewController getActivityInstance() {
        return activityInstance;
    }

    public static void setActivityInstance(DetailViewController activityInstance) {
        DetailViewController.activityInstance = activityInstance;
    }
}
