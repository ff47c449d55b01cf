/*
 * Lets the user pick a soil type from a list grouped by region and adjust its field capacity, then
 * passes the choice back to the screens that opened it. onCreate reads the caller's "source" extra
 * and seeds `soilSelected` from the shared AppDelegate. It matches that selection against the
 * cached region list, then either builds the list or starts loading soil types. Tapping a soil row
 * copies it into `soilSelected` and rebuilds the list. The stepper's plus and minus buttons, the
 * long-press repeater and a typed-input dialog all change `soilSelected`'s field capacity within
 * its minimum and maximum. The done action stores the selection in AppDelegate and pushes it to
 * any open detail, add-field or edit-field screen before closing; a static instance handle lets
 * other code reach this screen while it is open.
 */
package org.valtebex.ViewControllers;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;

import org.valtebex.Get.GetSoilTypesByRegion;
import org.valtebex.ListSetup.ListItemBlankGrey50;
import org.valtebex.ListSetup.ListItemSection;
import org.valtebex.ListSetup.ListItemStepper;
import org.valtebex.ListSetup.ListItemTextOptionNoData;
import org.valtebex.ListSetup.ListItemTextOptionSoilType;
import org.valtebex.ListSetup.NewItem;
import org.valtebex.Model.Region;
import org.valtebex.Model.SoilType;
import org.valtebex.Util.AppDelegate;
import org.valtebex.Util.DateMethods;
import org.valtebex.Util.DescriptionMethods;
import org.valtebex.Util.ErrorMessages;
import org.valtebex.citrus.R;

/**
 * All screen state is kept in instance fields shared by the adapter, the listeners and
 * RepeatUpdater. It all runs on the main thread, because the Handler is created there and list
 * callbacks arrive there.
 */
public class SelectSoilTypeViewController extends AppCompatActivity {

    // Find ViewController when using Singleton
    private static SelectSoilTypeViewController activityInstance;
    private static final String TAG = "SelectSoilTypeViewContr";
    /**
     * Shared singleton that supplies the region list and the temporary and edit-time selections.
     * saveSoilType writes the chosen soil back into it.
     */
    private AppDelegate appDelegate = AppDelegate.getInstance();
    Context mContext;
    DescriptionMethods descriptionMethods;
    DateMethods dateMethods;
    ErrorMessages messageMethods;
    ListView listView;
    ProgressDialog pg;
    ProgressBar progress;
    TextView centerText;
    Menu mainMenu;
    /**
     * Created once, by the first setupList call that finds no adapter on the list; later calls
     * refill it instead of creating a new one.
     */
    ArrayAdapter adapter;
    /**
     * Replaced with a new list on every setupList call; getView and the item-click listener look
     * rows up here by position, so row order on screen is the order of this list.
     */
    ArrayList<NewItem> items = new ArrayList<>();
    /**
     * Expected to be "Add", "Edit" or "Detail"; initializeData uses it to decide where the
     * starting selection is read from.
     */
    String source = null;
    Integer soilId;
    /**
     * Null until the caller supplied a soil or the user taps one; every stepper change, typed
     * value and long-press tick writes its field capacity.
     */
    SoilType soilSelected = null;

    // Long click buttons
    Handler repeatUpdateHandler = new Handler();
    /**
     * Set by a long press and cleared by that button's touch listener on ACTION_UP or
     * ACTION_CANCEL; RepeatUpdater keeps rescheduling itself only while one of them is true.
     */
    boolean mAutoIncrement = false;
    boolean mAutoDecrement = false;
    /**
     * Rewritten on every touch of the stepper row by handleTouch and read later by the item-click
     * listener, so it reflects where the most recent touch began.
     */
    Boolean shouldCancelClick = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_select_soil_type);
        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mContext = this;
        activityInstance = this;

        // Get data from other View Controllers
        Intent intent = getIntent();
        // getExtras is null when the intent carries no extras; then source stays null.
        Bundle extras = intent.getExtras();
        if (extras != null) {
            source = extras.getString("source");
            soilId = extras.getInt("soilId");
        }

        // ToolBar
        ActionBar actionBar = getSupportActionBar();
        // The light-status-bar flag exists from API 23; it makes the status bar icons dark so they
        // stay visible on the white bar set next.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(ContextCompat.getColor(mContext,R.color.White));
        }
        actionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(mContext,R.color.White)));
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayUseLogoEnabled(false);
        setTitle(getResources().getString(R.string.select_soil_type));

        // Set up DescriptionMethods
        descriptionMethods = new DescriptionMethods();

        // Classes and variables
        dateMethods = new DateMethods(mContext);
        messageMethods = new ErrorMessages(mContext);
        centerText = (TextView) findViewById(R.id.center_text);
        progress = (ProgressBar) findViewById(R.id.progressBar);
        listView = (ListView) findViewById(R.id.listview);

        // Initialize data
        initializeData();
        // Order matters: initializeData must run first so there is a selection to look up. When
        // the region list is still empty here, the lookup loops run zero times, and
        // soilTypesLoaded repeats the lookup once data exists.
        findSoilTypeFieldCapacity();

        // Setup list
        if (appDelegate.getListRegions().size() > 0) {
            // Cached regions let the list be built at once; otherwise getData only starts a load
            // and the progress bar stays visible.
            setupList();
        } else {
            getData();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_select_soil_type, menu);
        mainMenu = menu;
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        int id = item.getItemId();
        // saveSoilType closes the screen itself, so no finish call is needed on this path.
        if (id == R.id.action_done) {
            saveSoilType();
            result = true;
        } else if (id == android.R.id.home) {
            // Clearing the static handle as well as finishing keeps getActivityInstance from
            // returning a finished activity.
            finish();
            setActivityInstance(null);
            result = true;
        }
        if (result) return result;
        // Any other menu item is handled by the default behaviour.
        return super.onOptionsItemSelected(item);
    }

    public void setupList() {
        // Does nothing if the options menu has not been created yet, which can happen when this
        // runs from onCreate.
        enableMenuButtons();
        progress.setVisibility(View.GONE);

        // Create a new list of items
        items = new ArrayList<>();

        // Field Capacity
        ListItemSection listSectionFieldCapacity = new ListItemSection();
        listSectionFieldCapacity.setFirstText(mContext.getString(R.string.field_capacity).toUpperCase());
        listSectionFieldCapacity.setHideTapEffect(true);
        // Every row is wrapped in a NewItem carrying its type, which getView and the click
        // listener switch on.
        items.add(new NewItem(listSectionFieldCapacity,listSectionFieldCapacity.getType()));

        ListItemStepper listItemStepperFieldCapacity = new ListItemStepper();
        // The stepper needs both a selection and a field capacity; the else branch covers a
        // missing selection and a selection without a value.
        if (soilSelected != null && soilSelected.getFieldCapacity() != null) {
            listItemStepperFieldCapacity.setFirstText(String.valueOf(soilSelected.getFieldCapacity()));
            if (soilSelected.getFieldCapacityMaximumValue() != null) {
                listItemStepperFieldCapacity.setMaximumValue(soilSelected.getFieldCapacityMaximumValue());
            } else {
                // Without stored bounds, the range is ±0.05 around the current value; for example
                // 0.20 gives a maximum of 0.25 and a minimum of 0.15.
                listItemStepperFieldCapacity.setMaximumValue(soilSelected.getFieldCapacity() + .05);
            }
            if (soilSelected.getFieldCapacityMinimumValue() != null) {
                listItemStepperFieldCapacity.setMinimumValue(soilSelected.getFieldCapacityMinimumValue());
            } else {
                listItemStepperFieldCapacity.setMinimumValue(soilSelected.getFieldCapacity() - .05);
            }
            listItemStepperFieldCapacity.setValue(soilSelected.getFieldCapacity());
            // A step of 0.01 and the "0.00" pattern match the two-place rounding used by the
            // button handlers and RepeatUpdater.
            listItemStepperFieldCapacity.setStepValue(.01);
            listItemStepperFieldCapacity.setDecimals("0.00");
            // Tag 2 marks the field-capacity stepper; it is the only tag the click, long-press,
            // repeater and label switches handle.
            listItemStepperFieldCapacity.setTag(2);

        } else {
            // Selected field capacity is null
            listItemStepperFieldCapacity.setFirstText("_");
            // No value or bounds are set in this branch; getView disables both buttons for this
            // case, so nothing reads them.
            listItemStepperFieldCapacity.setDecimals("0.00");
            listItemStepperFieldCapacity.setTag(2);
        }
        items.add(new NewItem(listItemStepperFieldCapacity,listItemStepperFieldCapacity.getType()));

        if (appDelegate.getListRegions().size() > 0) {
            // Gets all list regions
            for (int i = 0; i < appDelegate.getListRegions().size(); i++) {
                // Each region adds a header row followed by one row for each of its soil types, in
                // list order.
                Region region = appDelegate.getListRegions().get(i);

                // Adds region to list
                ListItemSection regionSection = new ListItemSection();
                regionSection.setFirstText(region.getName().toUpperCase());
                regionSection.setHideTapEffect(true);
                items.add(new NewItem(regionSection, regionSection.getType()));

                // Adds all region soil types
                for (int j = 0; j < region.getSoilTypes().size(); j++) {
                    SoilType soilType = region.getSoilTypes().get(j);
                    ListItemTextOptionSoilType listItemTextOptionSoilType = new ListItemTextOptionSoilType();
                    listItemTextOptionSoilType.setFirstText(soilType.getName());
                    // The subtitle shows the list's default field capacity, formatted with the
                    // app-wide general precision and followed by the unit string.
                    listItemTextOptionSoilType.setSecondText(mContext.getString(R.string.fc) + ": "
                            + descriptionMethods.setDescriptionDouble(soilType.getFieldCapacity(), appDelegate.getPrecisionFormatGeneral())
                            + " " + mContext.getString(R.string.in_in));
                    listItemTextOptionSoilType.setSoilType(soilType);
                    listItemTextOptionSoilType.setIndex(soilType.getIndex());
                    items.add(new NewItem(listItemTextOptionSoilType, listItemTextOptionSoilType.getType()));
                }
            }
        } else {
            // There are no soil types available
            ListItemTextOptionNoData listItemTextOptionNoData = new ListItemTextOptionNoData();
            // Shown instead of region sections when the cached region list is empty.
            listItemTextOptionNoData.setFirstText(mContext.getString(R.string.no_soil_types_available));
            items.add(new NewItem(listItemTextOptionNoData,listItemTextOptionNoData.getType()));
        }

        ListItemBlankGrey50 listItemBlankGrey50 = new ListItemBlankGrey50();
        // A blank row always ends the list, after the stepper and all region rows.
        items.add(new NewItem(listItemBlankGrey50,listItemBlankGrey50.getType()));

        // The first build creates the adapter; later builds reuse it and refill it in the else
        // branch.
        if (listView.getAdapter() == null) {
            // Create new adapter
            adapter = new ArrayAdapter(mContext, R.layout.list_item_section, R.id.text1, items) {
                @Override
                public View getView(final int position, View convertView, final ViewGroup parent) {
                    View view;
                    LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    // A new view is inflated on every call, so no state carries over between rows.
                    final NewItem newItem = items.get(position);

                    // The row type chooses the layout; any type not named here is drawn as the
                    // blank grey row.
                    switch (newItem.getType()) {

                        case R.integer.list_item_new_section:
                            final ListItemSection listItemSection = (ListItemSection) newItem.getItem();
                            view = vi.inflate(R.layout.list_item_new_section, null);
                            TextView titleSection = (TextView) view.findViewById(R.id.text1);
                            titleSection.setText(listItemSection.getFirstText());
                            // A clickable row view takes taps itself, so a true flag keeps the
                            // ListView's item-click listener from receiving taps on that row.
                            view.setClickable(listItemSection.getHideTapEffect());
                            break;

                        case R.integer.list_item_text_option_soil_type:
                            final ListItemTextOptionSoilType listItemTextOptionSoilType = (ListItemTextOptionSoilType) newItem.getItem();
                            view = vi.inflate(R.layout.list_item_text_option_soil_type, null);
                            TextView mainLabelTextOptionSoilType = (TextView) view.findViewById(R.id.main_label);
                            TextView secondLabelTextOptionSoilType = (TextView) view.findViewById(R.id.second_label);
                            secondLabelTextOptionSoilType.setVisibility(View.GONE);
                            // The subtitle is hidden when the soil type has no field capacity.
                            if (listItemTextOptionSoilType.getSoilType().getFieldCapacity() != null) {
                                secondLabelTextOptionSoilType.setVisibility(View.VISIBLE);
                            }
                            ImageView checkImage = (ImageView) view.findViewById(R.id.disclosure_indicator);
                            checkImage.setVisibility(View.GONE);
                            mainLabelTextOptionSoilType.setText(listItemTextOptionSoilType.getFirstText());
                            secondLabelTextOptionSoilType.setText(listItemTextOptionSoilType.getSecondText());
                            if (soilSelected != null) {
                                // Rows are matched by soilId because soilSelected is a separate
                                // copy, not the list's object; every row with the same id gets the
                                // check mark.
                                if (soilSelected.getSoilId().equals(listItemTextOptionSoilType.getSoilType().getSoilId())) {
                                    checkImage.setVisibility(View.VISIBLE);
                                }
                            }
                            view.setClickable(listItemTextOptionSoilType.getHideTapEffect());
                            break;

                        case R.integer.list_item_text_option_no_data:
                            final ListItemTextOptionNoData listItemTextOptionNoData = (ListItemTextOptionNoData) newItem.getItem();
                            view = vi.inflate(R.layout.list_item_text_option_no_data, null);
                            TextView mainLabelTextOptionNoData = (TextView) view.findViewById(R.id.main_label);
                            mainLabelTextOptionNoData.setText(listItemTextOptionNoData.getFirstText());
                            view.setClickable(listItemTextOptionNoData.getHideTapEffect());
                            break;

                        case R.integer.list_item_stepper:
                            final ListItemStepper listItemStepper = (ListItemStepper) newItem.getItem();
                            view = vi.inflate(R.layout.list_item_stepper, null);
                            // Records where on the row each touch starts; the item-click listener
                            // reads the result to decide whether to open the input dialog.
                            view.setOnTouchListener(handleTouch);
                            final TextView text1 = (TextView) view.findViewById(R.id.main_label);
                            final ImageView infoButton = (ImageView) view.findViewById(R.id.info_button);
                            final Button minusButton = (Button) view.findViewById(R.id.minus_button);
                            Button plusButton = (Button) view.findViewById(R.id.plus_button);

                            // Buttons are enabled only when a field capacity exists, so the click
                            // handlers below can unbox it without a null check.
                            if (soilSelected != null && soilSelected.getFieldCapacity() != null) {
                                minusButton.setEnabled(true);
                                plusButton.setEnabled(true);
                            } else {
                                minusButton.setEnabled(false);
                                plusButton.setEnabled(false);
                            }

                            final DecimalFormat df;
                            df = new DecimalFormat(listItemStepper.getDecimals());

                            minusButton.setOnLongClickListener(new View.OnLongClickListener() {

                                @Override
                                public boolean onLongClick(View arg0) {
                                    mAutoDecrement = true;
                                    // Starts repeating from the stepper's stored value toward its
                                    // minimum; the first tick runs as soon as the main thread is
                                    // free.
                                    repeatUpdateHandler.post(new RepeatUpdater(listItemStepper.getValue(), listItemStepper.getMinimumValue(), text1, listItemStepper, listItemStepper));
                                    // Returning false leaves the long press unconsumed.
                                    return false;
                                }
                            });

                            minusButton.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    // If the button has been long pressed and user lifts finger/drags
                                    // his/her finger off the button, stop auto-decrementing
                                    if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && mAutoDecrement) {
                                        mAutoDecrement = false;
                                    }
                                    return false;
                                }
                            });

                            // Set on click event listener
                            minusButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    switch (listItemStepper.getTag()) {
                                        case 2:
                                            if (soilSelected != null) {
                                                // Rounding to two places first keeps small
                                                // floating-point error from building up over many
                                                // ±0.01 steps.
                                                soilSelected.setFieldCapacity(round(soilSelected.getFieldCapacity(), 2));
                                                // Example: value 0.16, minimum 0.15. Since 0.16 >
                                                // 0.15 the value becomes 0.15; on the next press
                                                // 0.15 is not above 0.15, so nothing changes.
                                                if (soilSelected.getFieldCapacity() > listItemStepper.getMinimumValue() + 0.00) {
                                                    soilSelected.setFieldCapacity(soilSelected.getFieldCapacity() - listItemStepper.getStepValue());
                                                    if (soilSelected.getFieldCapacity() < listItemStepper.getMinimumValue()) {
                                                        soilSelected.setFieldCapacity(listItemStepper.getMinimumValue());
                                                    }
                                                    // The stepper's stored value is kept equal to the
                                                    // selection so a later long press starts from it;
                                                    // the list is then redrawn with the new label.
                                                    listItemStepper.setValue(soilSelected.getFieldCapacity());
                                                    fieldCapacityValueChanged();
                                                }
                                            }
                                            break;
                                    }
                                }
                            });

                            plusButton.setOnLongClickListener(new View.OnLongClickListener() {

                                @Override
                                public boolean onLongClick(View arg0) {
                                    mAutoIncrement = true;
                                    // Same as the minus button, but moves toward the stepper's
                                    // maximum.
                                    repeatUpdateHandler.post(new RepeatUpdater(listItemStepper.getValue(), listItemStepper.getMaximumValue(), text1, listItemStepper, listItemStepper));
                                    return false;
                                }
                            });

                            plusButton.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    // If the button has been long pressed and user lifts finger/drags
                                    // his/her finger off the button, stop auto-incrementing
                                    if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && mAutoIncrement) {
                                        mAutoIncrement = false;
                                    }
                                    return false;
                                }
                            });

                            // Set on click event listener
                            plusButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    switch (listItemStepper.getTag()) {
                                        case 2:
                                            if (soilSelected != null) {
                                                soilSelected.setFieldCapacity(round(soilSelected.getFieldCapacity(), 2));
                                                // Example: value 0.24, maximum 0.25. It becomes
                                                // 0.25; a further press fails the check and leaves
                                                // it unchanged.
                                                if (soilSelected.getFieldCapacity() < listItemStepper.getMaximumValue() - 0.00) {
                                                    soilSelected.setFieldCapacity(soilSelected.getFieldCapacity() + listItemStepper.getStepValue());
                                                    if (soilSelected.getFieldCapacity() > listItemStepper.getMaximumValue()) {
                                                        soilSelected.setFieldCapacity(listItemStepper.getMaximumValue());
                                                    }
                                                    listItemStepper.setValue(soilSelected.getFieldCapacity());
                                                    fieldCapacityValueChanged();
                                                }
                                            }
                                            break;
                                    }
                                }
                            });

                            switch (listItemStepper.getTag()) {
                                case 2:
                                    // The unit is set on every redraw, before the label that uses
                                    // it is built.
                                    listItemStepper.setUnity(mContext.getString(R.string.in_in));
                                    if (soilSelected != null && soilSelected.getFieldCapacity() != null) {
                                        // With the "0.00" pattern a field capacity of 0.2 is shown
                                        // as "0.20" followed by the unit.
                                        text1.setText(df.format(soilSelected.getFieldCapacity()) + " " + listItemStepper.getUnity());
                                    } else {
                                        text1.setText("_" + " " + listItemStepper.getUnity());
                                    }
                                    break;
                            }
                            // Unlike the other rows, the stepper row is not clickable, so row taps
                            // reach the item-click listener that opens the input dialog.
                            view.setClickable(false);
                            break;

                        default:
                            final ListItemBlankGrey50 listItemBlankGrey50 = (ListItemBlankGrey50) newItem.getItem();
                            view = vi.inflate(R.layout.list_item_blank_grey50, null);
                            view.setClickable(listItemBlankGrey50.getHideTapEffect());
                            break;
                    }
                    return view;
                }
            };
            listView.setAdapter(adapter);
        } else {
            // The refill path swaps the adapter's contents for the new rows and redraws the list.
            adapter.clear();
            adapter.addAll(items);
            adapter.notifyDataSetChanged();
        }

        // Set on every setupList call, replacing the previous listener; only soil rows and the
        // stepper row react to taps.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final NewItem newItem = items.get(position);
                switch (newItem.getType()) {

                    case R.integer.list_item_text_option_soil_type:
                        ListItemTextOptionSoilType listItemTextOptionSoilType = (ListItemTextOptionSoilType) newItem.getItem();
                        // The selection is a copy of the list entry, with bounds of ±0.05 around
                        // its default (none when the list has no field capacity). Stepper edits
                        // therefore stay off the list's object.
                        soilSelected = new SoilType();
                        soilSelected.setSoilId(listItemTextOptionSoilType.getSoilType().getSoilId());
                        soilSelected.setName(listItemTextOptionSoilType.getSoilType().getName());
                        soilSelected.setFieldCapacity(listItemTextOptionSoilType.getSoilType().getFieldCapacity());
                        if (soilSelected.getFieldCapacity() != null) {
                            soilSelected.setFieldCapacityMaximumValue(listItemTextOptionSoilType.getSoilType().getFieldCapacity() + .05);
                            soilSelected.setFieldCapacityMinimumValue(listItemTextOptionSoilType.getSoilType().getFieldCapacity() - .05);
                        }
                        soilSelected.setWiltingPoint(listItemTextOptionSoilType.getSoilType().getWiltingPoint());
                        // The index is copied too. The setupList call that follows redraws the
                        // check mark on the tapped row and the stepper with the new value and
                        // bounds.
                        soilSelected.setIndex(listItemTextOptionSoilType.getSoilType().getIndex());
                        // Set up the ListView
                        setupList();
                        break;

                    case R.integer.list_item_stepper:
                        ListItemStepper listItemStepper = (ListItemStepper) newItem.getItem();
                        // A stepper tap with no soil selected shows a warning instead of the input
                        // dialog.
                        if (soilSelected != null) {

                            switch (listItemStepper.getTag()) {
                                case 2:
                                    // The dialog opens only if the window is showing, the touch
                                    // did not start in the right-hand strip that handleTouch
                                    // marks, and a value exists to edit.
                                    if (activityInstance.getWindow().getDecorView().getRootView().isShown() && !shouldCancelClick
                                            && soilSelected.getFieldCapacity() != null) {
                                        // "FC" is the key that inputDataValueSet matches when the
                                        // typed value comes back.
                                        messageMethods.inputDataMessage(mContext,"FC",soilSelected,listItemStepper);
                                    }
                                    break;
                            }
                        } else {
                            if (activityInstance.getWindow().getDecorView().getRootView().isShown() && !shouldCancelClick) {
                                messageMethods.showMessageWithTitleAndMessage(mContext, mContext.getString(R.string.warning), mContext.getString(R.string.please_select_a_soiltype));
                            }
                        }
                        break;
                }
            }
        });
    }

    // Called once the soil types have been loaded
    public void soilTypesLoaded() {
        // The selection is matched again now that regions exist, so its bounds and default come
        // from the fresh list before the rows are built.
        findSoilTypeFieldCapacity();
        setupList();
    }

    public void soilTypesLoadFailed() {
        // The done action is disabled and the message is shown in place of the spinner; the list
        // is left as it was.
        disableMenuButton();
        progress.setVisibility(View.GONE);
        centerText.setText("An error occurred.");
        centerText.setVisibility(View.VISIBLE);
    }

    // Function called by the method inputDataMessage()
    public void inputDataValueSet(String data, Double value, ListItemStepper listItemStepper) {
        // Only the "FC" key changes data; any other key only redraws the list.
        switch (data) {
            // Field Capacity
            case "FC":
                soilSelected.setFieldCapacity(value);
                // A typed value is limited to the stepper range; for example, with range
                // 0.15–0.25, typing 0.5 stores 0.25 and typing 0.1 stores 0.15.
                if (soilSelected.getFieldCapacity() > listItemStepper.getMaximumValue()) {
                    soilSelected.setFieldCapacity(listItemStepper.getMaximumValue());
                } else if (soilSelected.getFieldCapacity() < listItemStepper.getMinimumValue()) {
                    soilSelected.setFieldCapacity(listItemStepper.getMinimumValue());
                }
                listItemStepper.setValue(soilSelected.getFieldCapacity());
                break;
        }
        // Redrawing the list shows the stored value in the stepper label.
        adapter.notifyDataSetChanged();
    }

    public void saveSoilType() {
        // Adds loading window
        pg = ProgressDialog.show(mContext, null, mContext.getResources().getString(R.string.saving));
        // The dialog is cancelled and dismissed later in this same method, after the updates below
        // run.
        pg.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pg.setCancelable(false);
        pg.show();

        // Stored before closing so screens that read the temporary slot later see the new choice;
        // this may be null if nothing was picked.
        appDelegate.setTempSoilTypeSelected(soilSelected);

        // Each screen is updated only if its static handle is set, so only the screens that are
        // open receive the selection.
        if (DetailViewController.getActivityInstance() != null) {
            DetailViewController.getActivityInstance().updateSoilTypeSelected(soilSelected);
        }

        if (AddFieldViewController.getAddFieldViewController() != null) {
            AddFieldViewController.getAddFieldViewController().updateSoilTypeSelected(soilSelected);
        }

        if (EditFieldViewController.getEditFieldViewController() != null) {
            EditFieldViewController.getEditFieldViewController().updateSoilTypeSelected(soilSelected);
        }

        // Stops progress dialog
        pg.cancel();
        pg.dismiss();
        // The screen closes right after saving, and its own static handle is cleared.
        finish();
        setActivityInstance(null);
    }

    public void getData () {
        // Done stays disabled while loading; enableMenuButtons turns it back on when setupList
        // runs.
        disableMenuButton();

        // Getting soil types by region
        GetSoilTypesByRegion getSoilTypesByRegion = new GetSoilTypesByRegion();
        // This only starts the load; the list stays empty with the progress bar visible until
        // setupList runs again.
        getSoilTypesByRegion.get(mContext);
    }

    /**
     * Rounds half-up to the given number of decimal places; for example, round(0.125, 2) gives
     * 0.13 and round(0.1234, 2) gives 0.12.
     */
    public static double round(double value, int places) {
        // A negative number of places is rejected before any rounding.
        if (places < 0) throw new IllegalArgumentException();

        // The BigDecimal takes the double's exact binary value, so the result follows that value
        // rather than its printed form.
        BigDecimal bd = new BigDecimal(value);
        bd = bd.setScale(places, RoundingMode.HALF_UP);
        return bd.doubleValue();
    }

    public void initializeData () {
        // "Add" and "Detail" read the temporary selection, while "Edit" reads the soil stored on
        // the field being edited. Any other value leaves soilSelected null.
        switch (source) {
            case "Add":
                if (appDelegate.getTempSoilTypeSelected() != null) {
                    soilSelected = appDelegate.getTempSoilTypeSelected();
                }
                break;

            case "Edit":
                if (appDelegate.getFieldSoilTypeEdit() != null) {
                    soilSelected = appDelegate.getFieldSoilTypeEdit();
                }
                break;

            case "Detail":
                if (appDelegate.getTempSoilTypeSelected() != null) {
                    soilSelected = appDelegate.getTempSoilTypeSelected();
                }
                break;
        }
    }

    /**
     * Replaces the selection with a fresh object built from the matching list entry. The field
     * capacity comes from, in order: the selection's own value, a number in its name, or the list
     * default.
     */
    public void findSoilTypeFieldCapacity () {
        if(soilSelected != null) {
            // Look for the selected soil type in each region's list
            for (int i = 0; i < appDelegate.getListRegions().size(); i++) {
                // With an empty region list or no selection, nothing changes.
                Region region = appDelegate.getListRegions().get(i);
                for (int j = 0; j < region.getSoilTypes().size(); j++) {
                    SoilType soilType = region.getSoilTypes().get(j);
                    // Ids are compared as int values, which avoids comparing two Integer objects
                    // by reference.
                    if (soilType.getSoilId().intValue() == soilSelected.getSoilId().intValue()) {

                        // Extracting if there is a field capacity value in the soil name
                        Double fieldCapacity = null;
                        // Reads a number written in brackets in the stored name. For example,
                        // "Sand (0.08)" gives 0.08. The text between the first '(' and the first
                        // ')' is read only when it is a number; other text in brackets gives none.
                        if (soilSelected.getName().matches(SoilType.NAME_WITH_FIELD_CAPACITY)) {
                            // Get value from string
                            fieldCapacity = Double.parseDouble(soilSelected.getName().substring(soilSelected.getName().indexOf('(')+1, soilSelected.getName().indexOf(')')));
                        }

                        // Checking if the field capacity was already set
                        if(soilSelected.getFieldCapacity() != null) {
                            // A value already set on the selection takes priority over a number in
                            // its name and over the list default.
                            fieldCapacity = soilSelected.getFieldCapacity();
                        } else if (fieldCapacity != null) {
                            // The value from the name is kept
                        } else {
                            // No custom field capacity, loading field capacity value from general list
                            fieldCapacity = soilType.getFieldCapacity();
                        }

                        // The new object takes the list's id, name and wilting point, so a name
                        // carrying a bracketed number is replaced by the list name.
                        soilSelected = new SoilType();
                        soilSelected.setSoilId(soilType.getSoilId());
                        soilSelected.setName(soilType.getName());
                        soilSelected.setFieldCapacity(fieldCapacity);
                        if (soilType.getFieldCapacity() != null) {
                            // Bounds always follow the list default, not a custom value; with a
                            // list value of 0.20 and a custom 0.23, the range is 0.15–0.25 and
                            // 0.23 is kept.
                            soilSelected.setFieldCapacityMaximumValue(soilType.getFieldCapacity() + .05);
                            soilSelected.setFieldCapacityMinimumValue(soilType.getFieldCapacity() - .05);
                        }
                        soilSelected.setWiltingPoint(soilType.getWiltingPoint());
                        break;
                    }
                }
            }
        }
    }

    // Killing the View Controller when the back button is pressed
    @Override
    public void onBackPressed() {
        // Clears the static handle so other code does not reach a closed screen.
        super.onBackPressed();
        finish();
        setActivityInstance(null);
    }

    public void enableMenuButtons () {
        if (mainMenu!=null) {
            // Works on the first item of the inflated menu; nothing happens before
            // onCreateOptionsMenu has run.
            mainMenu.getItem(0).setEnabled(true);
        }
    }

    public void disableMenuButton () {
        if (mainMenu!=null) {
            mainMenu.getItem(0).setEnabled(false);
        }
    }

    // Long click buttons
    class RepeatUpdater implements Runnable {

        /**
         * Each tick carries the value reached so far, and the next tick gets a new instance with
         * the updated value, so no state is shared between ticks except the direction flags.
         */
        DecimalFormat df;
        Double value = 0.0;
        Double valueLimit = 0.0;
        TextView title;
        ListItemStepper listItemStepper;
        ListItemStepper item;

        /**
         * The same stepper object is passed for both stepper arguments at every call site.
         */
        RepeatUpdater(Double value, Double valueLimit, TextView title, ListItemStepper item, ListItemStepper listItemStepper) {
            this.listItemStepper = listItemStepper;
            this.value = value;
            this.valueLimit = valueLimit;
            this.title = title;
            this.item = item;
            df = new DecimalFormat(item.getDecimals());
        }

        @Override
        public void run() {
            // Increment is checked first. A tick that finds neither flag set ends the chain
            // without rescheduling.
            if( mAutoIncrement ){
                switch (listItemStepper.getTag()) {
                    case 2:
                        value = round(value,2);
                        // Example: starting at 0.30 with a limit of 0.35, five ticks give 0.31
                        // through 0.35; later ticks fail this check but keep rescheduling while
                        // the flag stays set.
                        if (value < valueLimit - 0.00) {
                            value = value + .01;
                            if (value > item.getMaximumValue()) {
                                value = item.getMaximumValue();
                            }
                            item.setValue(value);
                            if (soilSelected != null) {
                                soilSelected.setFieldCapacity(value);
                            }
                            // Only this row's label is updated directly, without rebuilding the
                            // list, which keeps the 50 ms ticks cheap.
                            title.setText(df.format(value) + " " + mContext.getString(R.string.in_in));
                        }
                        // Reschedules every 50 ms, even after the limit is reached, until the
                        // button's touch listener clears mAutoIncrement.
                        repeatUpdateHandler.postDelayed(new RepeatUpdater(value,valueLimit,title,item,listItemStepper), 50 );
                        break;
                }

            } else if( mAutoDecrement ){
                switch (listItemStepper.getTag()) {
                    case 2:
                        value = round(value,2);
                        // Same as the increment branch, mirrored toward the minimum.
                        if (value > valueLimit + 0.00) {
                            value = value - .01;
                            if (value < item.getMinimumValue()) {
                                value = item.getMinimumValue();
                            }
                            item.setValue(value);
                            if (soilSelected != null) {
                                soilSelected.setFieldCapacity(value);
                            }
                            title.setText(df.format(value) + " " + mContext.getString(R.string.in_in));
                        }
                        // Continues until mAutoDecrement is cleared on ACTION_UP or ACTION_CANCEL.
                        repeatUpdateHandler.postDelayed(new RepeatUpdater(value,valueLimit,title,item,listItemStepper), 50 );
                        break;
                }
            }
        }
    }

    View.OnTouchListener handleTouch = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int x = (int) event.getX();
            // The strip is 100 units wide, scaled by the font density. Example: a 1080-pixel row
            // with density 3 gives 780, so a touch at x = 900 sets the cancel flag.
            float threshold = v.getWidth()-(100* getResources().getDisplayMetrics().scaledDensity);
            if (x > threshold) {
                shouldCancelClick = true;
            } else {
                shouldCancelClick = false;
            }
            // Returning false lets the touch continue to the row's normal handling and the
            // item-click listener.
            return false;
        }
    };

    public void fieldCapacityValueChanged () {
        // Redraws every visible row from the current items and soilSelected.
        adapter.notifyDataSetChanged();
    }

    // Find ViewController when using Singleton
    public static void setActivityInstance(SelectSoilTypeViewController instance) {
        // Static handle that other screens use to find this screen; it is cleared on every close
        // path shown here.
        activityInstance = instance;
    }

    public static SelectSoilTypeViewController getActivityInstance() {
        // Returns null when the screen is not open.
        return activityInstance;
    }
}
