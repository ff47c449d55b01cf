/*
 * Lists stations from AppDelegate's ordered list and acts on the one tapped. onCreate builds the
 * list at once when that list is filled. Otherwise it shows the progress bar and asks GetStations,
 * whose stationsLoaded or stationsLoadFailed callback finishes the job. items and stations are
 * built in step, so a row's position indexes its station directly. A tap, Up and Back each close
 * the screen and clear the static handle.
 */
package org.valtebex.ViewControllers;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import java.util.ArrayList;

import org.valtebex.Get.GetStations;
import org.valtebex.ListSetup.EntryAdapter4;
import org.valtebex.ListSetup.EntryItem2;
import org.valtebex.ListSetup.Item;
import org.valtebex.Model.Station;
import org.valtebex.Util.AppDelegate;
import org.valtebex.Util.ErrorMessages;
import org.valtebex.Util.SavePreferences;
import org.valtebex.citrus.R;

/**
 * Station picker. Opened from the forecast (AppDelegate.isFromForecast()) a tap sets the forecast
 * station; opened from the fields list a tap opens AddFieldViewController for that station.
 */
public class SelectStationViewController extends AppCompatActivity {

    private static final String TAG = "SelectStationViewContro";

    /**
     * Static handle read by GetStations. Cleared whenever this screen finishes.
     */
    private static SelectStationViewController activityInstance;

    Context mContext;
    AppDelegate appDelegate = AppDelegate.getInstance();
    SavePreferences savePreferences = new SavePreferences();

    ListView listView;
    ProgressBar progress;
    EntryAdapter4 adapter;

    ArrayList<Item> items = new ArrayList<>();
    ArrayList<Station> stations = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_station_view);

        mContext = this;
        // Set before any fetch starts, so GetStations can find this screen when it answers.
        activityInstance = this;

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Light status bar icons need API 23; older versions keep the theme's status bar color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(ContextCompat.getColor(mContext, R.color.White));
        }

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(mContext, R.color.White)));
        actionBar.setTitle(mContext.getString(R.string.stations));

        listView = (ListView) findViewById(R.id.list);
        progress = (ProgressBar) findViewById(R.id.progressBar);

        // An empty cache triggers a fetch, and setupList later hides the progress bar again.
        if (appDelegate.getOrderedStations().size() > 0) {
            setupList();
        } else {
            progress.setVisibility(View.VISIBLE);
            new GetStations().get(mContext);
        }
    }

    /**
     * One row per station, by name; the tag is the station id. In forecast mode EntryAdapter4 marks
     * the row of the forecast station.
     */
    public void setupList() {
        progress.setVisibility(View.GONE);

        // Kept in the field so onItemClick can map a tapped position back to its Station.
        stations = appDelegate.getOrderedStations();
        items = new ArrayList<>();
        for (int i = 0; i < stations.size(); i++) {
            // The id travels as text, so station 42 gives "42". Every row gets the same checkbox
            // drawable.
            items.add(new EntryItem2(stations.get(i).getName(), "" + stations.get(i).getId(), "",
                    android.R.drawable.checkbox_on_background));
        }

        adapter = new EntryAdapter4(mContext, items);
        if (appDelegate.isFromForecast()) {
            // Forecast mode needs a forecast station already set in AppDelegate, since its id is
            // read here to mark the row.
            adapter.setSelected(appDelegate.getSelectedStationForecast().getId());
        }
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes stations directly. This holds because setupList adds exactly
                // one row per station, in order.
                Station station = stations.get(position);

                if (appDelegate.isFromForecast()) {
                    // MainActivity.setMap restores the forecast station from this key.
                    appDelegate.setSelectedStationForecast(station);
                    // Saved as text, for example "42", because SavePreferencesString takes only
                    // Strings.
                    savePreferences.SavePreferencesString("station_forecast",
                            String.valueOf(station.getId()), mContext);
                } else {
                    // AddFieldViewController receives the station's name under "station" and its
                    // id as text under "codigo".
                    Intent addFieldIntent = new Intent(mContext, AddFieldViewController.class);
                    addFieldIntent.putExtra("station", station.getName());
                    addFieldIntent.putExtra("codigo", String.valueOf(station.getId()));
                    mContext.startActivity(addFieldIntent);
                }
                // Closed in both modes, so leaving AddFieldViewController returns to the fields list.
                finish();
                setActivityInstance(null);
            }
        });
    }

    // GetStations callbacks
    public void stationsLoaded() {
        // setupList also hides the progress bar shown while fetching.
        setupList();
    }

    public void stationsLoadFailed() {
        // The list stays empty, and the screen stays open so the user can leave with Back or Up.
        progress.setVisibility(View.GONE);
        ErrorMessages message = new ErrorMessages();
        ErrorMessages.errorMessage(mContext, message.getConnectionError());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up closes the screen and clears the handle, just as a tap does.
            finish();
            setActivityInstance(null);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity; clearing the handle afterwards matches the tap and Up
        // paths.
        super.onBackPressed();
        setActivityInstance(null);
    }

    public static SelectStationViewController getActivityInstance() {
        return activityInstance;
    }

    public static void setActivityInstance(SelectStationViewController activityInstance) {
        SelectStationViewController.activityInstance = activityInstance;
    }
}
