/*
 * An Android screen for entering a new irrigated field: seven text boxes, a soil type chosen on
 * another screen, two depth spinners and a weekday spinner. Text watchers check each numeric box
 * against a fixed range as the user types and record the result in flags. save() checks those
 * flags, the empty boxes and the diameter-to-row rule, then sends everything through SetField.
 * fieldSet() then clears the temporary soil type and reloads the user's fields through GetFields.
 * The activity and its neighbours share state through the AppDelegate singleton and a static
 * reference to the live instance, which is set in onCreate and cleared whenever the screen closes.
 */
package org.valtebex.ViewControllers;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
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
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.valtebex.Get.GetFields;
import org.valtebex.Model.Field;
import org.valtebex.Model.SoilType;
import org.valtebex.Model.Station;
import org.valtebex.Model.User;
import org.valtebex.Set.SetField;
import org.valtebex.Util.AppDelegate;
import org.valtebex.Util.ErrorMessages;
import org.valtebex.citrus.R;

public class AddFieldViewController extends AppCompatActivity {

    private static final String  TAG  = "AddFieldViewController";

    /**
     * Static handle to the running screen: onCreate sets it, and the home button, the back button
     * and PostTask completion set it back to null.
     */
    private static AddFieldViewController addFieldViewController =  null;
    /**
     * Taken from the AppDelegate singleton when the activity is constructed; setAppDelegate can
     * replace it.
     */
    AppDelegate appDelegate =  AppDelegate.getInstance();

    EditText edit;
    EditText editBetweenRow;
    EditText editInRow;
    EditText editDiameter;
    EditText editRate;
    EditText editPattern;
    EditText editName;
    EditText editEfficiency;

    Button saveButton;
    Button deleteButton;
    TextView soilTypeText ;

    /**
     * Station name from the "station" extra; it becomes the subtitle and is the key setupList uses
     * to find the station id.
     */
    String title;
    /**
     * Station id as text, first from the "codigo" extra and then from a station whose name matches
     * title; setupList parses it into codig.
     */
    String cod;
    Context mContext;

    /**
     * Each flag is 0 when its field is in range and 1 when not. save() refuses to send while any
     * flag is 1.
     */
    Integer isWrongBetweenRow =  0;
    Integer isWrongInRow =  0;
    Integer isWrongDiameter =  0;
    Integer isWrongRate =  0;
    Integer isWrongPattern =  0;
    Integer isWrongEfficiency =  0;
    /**
     * Numeric station id that save() sends with the field.
     */
    int codig;
    private List<Station> listEstacoes = new ArrayList<Station>();
    ListView listView;

    private ArrayList<Field> listFields = new ArrayList<>();

    /**
     * 1 while editName has focus; dispatchTouchEvent reads it to decide whether to hide the
     * keyboard.
     */
    private int onFoc = 0;

    private InputMethodManager imm;
    SharedPreferences app_preferences;

    /**
     * Null until updateSoilTypeSelected supplies a choice; while null, save() refuses and the
     * label reads "Tap to select".
     */
    SoilType soilTypeSelected = null;

    /**
     * Labels carry two apostrophes as the inch mark; save() strips that pair before parsing, e.g.
     * "18''" becomes 18.
     */
    String[] irrigationDepthOptions = {"12\'\'", "18\'\'", "24\'\'", "36\'\'", "48\'\'"};
    String[] triggerDepthOptions = {"6\'\'", "12\'\'"};

    /**
     * Hold the labels last picked in the spinners; because save() strips the marks in place, after
     * a save they hold digits only, e.g. "24".
     */
    private String irrigationD =   "";
    private String triggerD =   "";
    /**
     * One of the options22 values: "Disabled" or "0" to "6". It is sent as-is.
     */
    private String dayofweek =   "";


    /**
     * Sets up portrait mode, the white status and action bars, reads the station extras, restores
     * the user id from preferences, then builds the form through setupList.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_field_view);

        mContext = this;
        setAddFieldViewController( this);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Light status bar flags exist from API 23, so dark icons are drawn on the white bar only
        // there.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) {
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            this.getWindow().setStatusBarColor(ContextCompat.getColor( mContext , R.color.White));
        }


        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayUseLogoEnabled(false);
        actionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(mContext, R.color.White)) );

        actionBar.setTitle(mContext.getString(R.string.action_new_field));

        Intent intent = getIntent();
        title = intent.getStringExtra("station");
        cod = intent.getStringExtra("codigo");

        // The subtitle is set only for a non-blank station name.
        if ((title!= null) && (!title.trim().isEmpty()) ) {
            actionBar.setSubtitle(title);
        }

        // Stored so save() can pass the name back through getSelectedStationName.
        appDelegate.setSelectedStationName(title);

        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        app_preferences =  PreferenceManager.getDefaultSharedPreferences(  mContext );

        soilTypeText = (TextView) findViewById(R.id.soilTypeText);

        User user = new User();
        // The user id is saved as a string, with "0" as the default; a non-numeric value makes
        // parseInt throw NumberFormatException.
        user.setId( Integer.parseInt(app_preferences.getString("userid", "0")) );

        // Only a positive id replaces the delegate's user; with the default 0 whatever user the
        // delegate already holds is kept.
        if (user.getId() > 0) {
            appDelegate.setUser(user);
        }

        setupList();
    }

    /**
     * Runs from onCreate and again after each soil type choice. It refreshes the soil label,
     * resolves the station id, looks up the views, attaches the range watchers and builds the
     * three spinners.
     */
    public void setupList () {

        updateSoilTypeLabel();

        listEstacoes = appDelegate.getListStations();

        // When several stations share the name, the last one wins; when none matches, the codigo
        // extra stays as it is.
        for (int i=0 ; i < listEstacoes.size() ; i++) {
            String sta = listEstacoes.get(i).getName();
            if (title.equals(sta)) {
                cod=  ""+listEstacoes.get(i).getId();
            }
        }

        // cod must hold digits by now, or parseInt throws NumberFormatException.
        codig =  Integer.parseInt(cod);

        editName = (EditText) findViewById(R.id.editText6);
        editBetweenRow = (EditText) findViewById(R.id.editText1);
        editInRow = (EditText) findViewById(R.id.editText2);
        editDiameter = (EditText) findViewById(R.id.editText3);
        editRate = (EditText) findViewById(R.id.editText4);
        editPattern = (EditText) findViewById(R.id.editText5);
        editEfficiency = (EditText) findViewById(R.id.editText7);


        // Focus changes during a touch run inside super.dispatchTouchEvent, after onFoc was reset,
        // so a tap that moves focus into editName leaves onFoc at 1 and keeps the keyboard up.
        editName.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            public void onFocusChange(View v, boolean hasFocus) {

                if(!hasFocus) {
                    onFoc = 0;
                }
                else {
                    onFoc = 1;
                }

            }
        });


        // Giving editName the initial focus fires its listener, so onFoc starts at 1.
        editName.requestFocus();

        // Each edit re-checks the whole text, so intermediate values count too: typing "25" passes
        // through "2", which shows red, and then ends black.
        editBetweenRow.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void afterTextChanged(Editable s) {

                // Empty text leaves the colour and the flag as they were; save() rejects empty
                // boxes on its own.
                if (editBetweenRow.getText().length()!= 0) {


                    // Between-row spacing must be 10 to 40 inclusive, e.g. 40 passes and 41 sets
                    // isWrongBetweenRow to 1.
                    if (Integer.parseInt(editBetweenRow.getText().toString()) >= 10 &&  Integer.parseInt(editBetweenRow.getText().toString()) <= 40 ){

                        editBetweenRow.setTextColor(Color.BLACK);
                        isWrongBetweenRow = 0;

                    }
                    else{
                        editBetweenRow.setTextColor(Color.RED);
                        isWrongBetweenRow = 1;

                    }

                }
            }
        });



        editInRow.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void afterTextChanged(Editable s) {

                if (editInRow.getText().length() != 0) {

                    // In-row spacing must be 4 to 30 inclusive.
                    if (Integer.parseInt(editInRow.getText().toString()) >= 4 &&  Integer.parseInt(editInRow.getText().toString()) <= 30 ){
                        editInRow.setTextColor(Color.BLACK);
                        isWrongInRow = 0;

                    }
                    else{
                        editInRow.setTextColor(Color.RED);
                        isWrongInRow = 1;

                    }

                }
            }
        });

        editDiameter.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void afterTextChanged(Editable s) {

                if (editDiameter.getText().length()!= 0) {


                    // Accepted range is 1 to 25 inclusive; save() also requires it not to exceed
                    // editBetweenRow.
                    if (Integer.parseInt(editDiameter.getText().toString()) >= 1 &&  Integer.parseInt(editDiameter.getText().toString()) <= 25 ){
                        editDiameter.setTextColor(Color.BLACK);
                        isWrongDiameter = 0;

                    }
                    else{
                        editDiameter.setTextColor(Color.RED);
                        isWrongDiameter = 1;

                    }

                }
            }
        });

        editRate.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void afterTextChanged(Editable s) {

                if (editRate.getText().length()!= 0) {

                    // Rate must be 1 to 30 inclusive.
                    if (Integer.parseInt(editRate.getText().toString()) >= 1 &&  Integer.parseInt(editRate.getText().toString()) <= 30 ){
                        editRate.setTextColor(Color.BLACK);
                        isWrongRate = 0;

                    }
                    else{
                        editRate.setTextColor(Color.RED);
                        isWrongRate = 1;

                    }

                }
            }
        });

        editPattern.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void afterTextChanged(Editable s) {

                if (editPattern.getText().length()!= 0) {

                    // Pattern must be 0 to 360 inclusive.
                    if (Integer.parseInt(editPattern.getText().toString()) >= 0 &&  Integer.parseInt(editPattern.getText().toString()) <= 360 ){
                        editPattern.setTextColor(Color.BLACK);
                        isWrongPattern = 0;

                    }
                    else
                    {
                        editPattern.setTextColor(Color.RED);
                        isWrongPattern = 1;

                    }

                }
            }
        });

        editEfficiency.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void afterTextChanged(Editable s) {

                if (editEfficiency.getText().length()!= 0) {

                    // Accepted range is 50 to 100 inclusive; the result goes to isWrongEfficiency.
                    if (Integer.parseInt(editEfficiency.getText().toString()) >= 50 &&  Integer.parseInt(editEfficiency.getText().toString()) <= 100 ){
                        editEfficiency.setTextColor(Color.BLACK);
                        isWrongEfficiency = 0;

                    }
                    else
                    {
                        editEfficiency.setTextColor(Color.RED);
                        isWrongEfficiency = 1;

                    }

                }
            }
        });


        // Opens the soil type chooser and marks it with source "Add".
        soilTypeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =  new Intent(mContext, SelectSoilTypeViewController.class);
                intent.putExtra("source", "Add");
                startActivity(intent);
            }
        });


         // irrigation/wetting  depth stuff
        final Spinner irrigDepthSpinner = (Spinner) findViewById(R.id.spinner1);
        // Both depth spinners are rebuilt on every setupList run, starting from the labels stored
        // in irrigationD and triggerD.
        final Spinner triggerDepthSpinner = (Spinner) findViewById(R.id.spinner2);

        ArrayAdapter<String> irrigDepthAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, irrigationDepthOptions);
        ArrayAdapter<String> triggerDepthAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, triggerDepthOptions);

        irrigDepthAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        triggerDepthAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        irrigDepthSpinner.setAdapter(irrigDepthAdapter);
        triggerDepthSpinner.setAdapter(triggerDepthAdapter);

        // The stored labels are looked up so that a rebuilt adapter shows the earlier choice.
        int irrigDepthSpinnerPosition = irrigDepthAdapter.getPosition( irrigationD );
        int triggerDepthSpinnerPosition = triggerDepthAdapter.getPosition( triggerD );

        irrigDepthSpinner.setSelection(irrigDepthSpinnerPosition);
        triggerDepthSpinner.setSelection(triggerDepthSpinnerPosition);


        irrigDepthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                 // Keeps the full label, inch marks included; save() removes them.
                 irrigationD  = (String) irrigDepthSpinner.getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        triggerDepthSpinner.setOnItemSelectedListener( new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                triggerD =  (String) triggerDepthSpinner.getSelectedItem();
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        } );



        // The two arrays run in parallel: the position of the shown day picks the value sent, e.g.
        // "Monday" at index 2 gives "1", and "Disabled" gives "Disabled".
        String options12[] = {"Disabled", "Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
        final String options22[] = {"Disabled", "0", "1", "2", "3", "4", "5", "6"};

        Spinner spinner12 = (Spinner) findViewById(R.id.spinner122);

        ArrayAdapter<String> spinnerArrayAdapter12 = new ArrayAdapter<String> (this, android.R.layout.simple_spinner_item ,options12);
        spinnerArrayAdapter12.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinner12.setAdapter(spinnerArrayAdapter12);
        // Each run of setupList gives this spinner a new adapter, so the chosen day is selected
        // again ("Disabled" before any choice).
        spinner12.setSelection(Math.max(0, Arrays.asList(options22).indexOf(dayofweek)));

        spinner12.setOnItemSelectedListener( new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The value is read by position from options22, not from the displayed text.
                dayofweek = options22[position];
            }
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_add_field, menu);
        return true;
    }

    /**
     * Save runs the checks and then falls through to super. Home clears the temporary soil choice,
     * finishes and drops the static reference.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch(id) {

            case R.id.action_save:
                save();
                break;
            case android.R.id.home:
                appDelegate.setTempSoilTypeSelected( null );
                AddFieldViewController.this.finish();
                setAddFieldViewController(null);
                return true;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Three checks run in order, and each has its own message: all boxes filled and a soil type
     * chosen, no range flag set, and the diameter not above the between-row spacing. Only when all
     * three pass is SetField called.
     */
    public void save() {


        // All seven text fields must be non-empty and a soil type chosen; editName has no range
        // check.
        if (editBetweenRow.getText().length() > 0 && editInRow.getText().length() > 0 && editDiameter.getText().length() > 0 && editRate.getText().length() > 0  && editPattern.getText().length() > 0  && editName.getText().length() > 0   && editEfficiency.getText().length() > 0  && soilTypeSelected != null  ) {

            // The flags reflect the last non-empty text of each box, as set by the watchers.
            if (isWrongBetweenRow == 0 && isWrongInRow == 0 && isWrongDiameter == 0 && isWrongRate == 0 && isWrongPattern == 0 && isWrongEfficiency == 0  ) {
                // editDiameter may not exceed editBetweenRow, e.g. editBetweenRow = 20 with
                // editDiameter = 25 is rejected, 20 with 20 is accepted.
                if ( Integer.parseInt(editDiameter.getText().toString()) <= Integer.parseInt(editBetweenRow.getText().toString())   ) {

                    // The token comes from default preferences, with an empty string as the
                    // default.
                    SharedPreferences app_preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
                    String token = app_preferences.getString("token", "");

                    String str = editName.getText().toString();

                    // Integer.parseInt below needs these to hold digits once the marks are
                    // removed; an empty value would throw NumberFormatException.
                    irrigationD = irrigationD.replaceAll("\'\'", "");
                    triggerD = triggerD.replaceAll("\'\'", "");

                    // Sends the user id, name, the six measurements, the soil name, its capacity
                    // and its id, both depths, the station id, the weekday value, the station name
                    // and the token, in that order.
                    new SetField().set(mContext, appDelegate.getCurrentUser().getId() , str, Integer.parseInt(editBetweenRow.getText().toString()), Integer.parseInt(editInRow.getText().toString()), Integer.parseInt(editDiameter.getText().toString()), Integer.parseInt(editRate.getText().toString()), Integer.parseInt(editPattern.getText().toString()), Integer.parseInt(editEfficiency.getText().toString()), soilTypeSelected.getName(), soilTypeSelected.getFieldCapacity(), soilTypeSelected.getSoilId(), Integer.parseInt(irrigationD), Integer.parseInt(triggerD), codig, dayofweek, appDelegate.getSelectedStationName(), token  );

                } else {
                    // Diameter larger than the between-row spacing.
                    ErrorMessages message = new ErrorMessages();
                    ErrorMessages.errorMessage(mContext, message.getIrrigationDiameterMustBeLessThanBetweenRowsMessage());
                }

            } else {
                // At least one box holds a value outside its range.
                ErrorMessages message = new ErrorMessages();
                ErrorMessages.errorMessage(mContext, message.getInputDataError());
            }

        } else {
            // A box is empty or no soil type is chosen.
            ErrorMessages message = new ErrorMessages();
            ErrorMessages.errorMessage(mContext, message.getFillAllFieldsError());
        }
    }

    /**
     * Hides the keyboard when a tap ends outside the focused view.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Reset before dispatch so the focus listener can set it again only when this touch moves
        // focus into editName.
        onFoc = 0;
        boolean ret = super.dispatchTouchEvent(ev);
        View w = getCurrentFocus();
        if (w != null) {
            int scrcoords[] = new int[2];
            w.getLocationOnScreen(scrcoords);
            // Converts the raw screen point into the focused view's parent coordinates so it can
            // be compared with getLeft and getRight. For example, with the view at screen x 100
            // and left 20, a touch at raw x 150 gives 70.
            float x = ev.getRawX() + w.getLeft() - scrcoords[0];
            float y = ev.getRawY() + w.getTop() - scrcoords[1];
            // The keyboard is hidden only when the finger lifts outside the focused view and the
            // touch did not just focus editName.
            if (ev.getAction() == MotionEvent.ACTION_UP
                    && (x < w.getLeft() || x >= w.getRight() || y < w.getTop() || y > w
                    .getBottom()) && onFoc == 0)
                imm.hideSoftInputFromWindow(getWindow().getCurrentFocus()
                        .getWindowToken(), 0);

        }
        return ret;
    }


    /**
     * Hands listFields to the delegate off the main thread, then finishes the screen and clears
     * the static reference on the main thread.
     */
    private class PostTask extends AsyncTask<String, Integer, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            appDelegate.setListFields(listFields);
            return "finished";
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            AddFieldViewController.this.finish();
            setAddFieldViewController( null );
        }
    }




    /**
     * Shows the chosen soil as "name (capacity)", in black, after rounding the capacity in place
     * to two decimals, e.g. 0.3456 becomes 0.35. With no choice it shows a prompt in the iOSNoTime
     * colour.
     */
    public void updateSoilTypeLabel() {
        if (soilTypeSelected != null) {

            // Capacity is a boxed value that can be null; only a present value is unboxed and
            // rounded.
            if (soilTypeSelected.getFieldCapacity() != null)
                soilTypeSelected.setFieldCapacity( round( soilTypeSelected.getFieldCapacity(), 2 ) );
            soilTypeText.setText( soilTypeSelected.getName() + " (" + soilTypeSelected.getFieldCapacity() + ")" );
            soilTypeText.setTextColor( ContextCompat.getColor( mContext , R.color.Black ) );

        } else {
            soilTypeText.setText("Tap to select");
            soilTypeText.setTextColor( ContextCompat.getColor( mContext , R.color.iOSNoTime ) );
        }

    }

    /**
     * Runs setupList again, which adds another set of text watchers to the same fields, refocuses
     * editName and resets the spinners as above.
     */
    public void updateSoilTypeSelected(SoilType soilType) {
        soilTypeSelected = soilType;
        setupList();
    }

    /**
     * Rounds half up at the given scale. BigDecimal(double) keeps the exact binary value, so
     * round(1.005, 2) gives 1.0, because 1.005 is stored slightly below itself. A negative number
     * of places throws IllegalArgumentException.
     */
    public static double round(double value, int places) {
        if (places < 0) throw new IllegalArgumentException();
        BigDecimal bd = new BigDecimal(value);
        bd = bd.setScale(places, RoundingMode.HALF_UP);
        return bd.doubleValue();
    }

    /**
     * Clears the temporary soil choice and then reloads the user's fields.
     */
    public void fieldSet() {

        appDelegate.setTempSoilTypeSelected(null);
        getFields();
    }

    /**
     * Shows the connection error message; it leaves the form as it is, so the user can try again.
     */
    public void fieldSetFailed() {
        ErrorMessages message = new ErrorMessages();
        ErrorMessages.errorMessage(mContext, message.getConnectionError());
    }

    /**
     * Without a current user no request is made and the connection error is shown instead.
     */
    public void getFields() {

        if ( appDelegate.getCurrentUser() != null ) {
            new GetFields().get( mContext, appDelegate.getCurrentUser().getId() );
        } else {
            ErrorMessages message = new ErrorMessages();
            ErrorMessages.errorMessage(mContext, message.getConnectionError());
        }
    }


    /**
     * Same cleanup as the home button before the normal back handling runs.
     */
    @Override
    public void onBackPressed() {

        appDelegate.setTempSoilTypeSelected( null );
        AddFieldViewController.this.finish();
        setAddFieldViewController( null );
        super.onBackPressed();
    }

    /**
     * Null when no instance of this screen is open, or after it has finished through home, back or
     * PostTask.
     */
    public static AddFieldViewController getAddFieldViewController() {
        return addFieldViewController;
    }

    public static void setAddFieldViewController(AddFieldViewController addFieldViewController) {
        AddFieldViewController.addFieldViewController = addFieldViewController;
    }

    public AppDelegate getAppDelegate() {
        return appDelegate;
    }

    public void setAppDelegate(AppDelegate appDelegate) {
        this.appDelegate = appDelegate;
    }
}
