/*
 * Shows one station's weather in a single list: current conditions, an 18-hour strip, a five-day
 * outlook, and an attribution row that opens weather.gov. Each resume writes the station name into
 * the header and calls refreshForecast, which hides the list and starts a chain: getCurrentWeather
 * issues the first request, each success callback starts the next (current weather, then daily
 * forecast, then hourly forecast), and hourlyForecastLoaded ends in setupListViews. Any failure
 * callback stops the chain with a connection error. setupListViews reads the fetched data back
 * from the shared AppDelegate, not from this class's lists. AppDelegate's forecast-from-menu flag
 * picks which of its two selected stations every step uses, and a static reference exposes the
 * live screen through getForecastViewController.
 */
package org.valtebex.ViewControllers;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.valtebex.Get.GetCurrentWeather;
import org.valtebex.Get.GetForecast;
import org.valtebex.Get.GetHourlyForecast;
import org.valtebex.ListSetup.Item;
import org.valtebex.ListSetup.ListAdapterForecast;
import org.valtebex.ListSetup.ListItemBlank;
import org.valtebex.ListSetup.ListItemCurrentConditions;
import org.valtebex.ListSetup.ListItemForecast;
import org.valtebex.ListSetup.ListItemHourlyForecast;
import org.valtebex.ListSetup.ListItemText;
import org.valtebex.ListSetup.SectionItem;
import org.valtebex.ListSetup.SectionItemForecast;
import org.valtebex.Model.CurrentWeather;
import org.valtebex.Model.Forecast;
import org.valtebex.Model.HourlyForecast;
import org.valtebex.Model.Station;
import org.valtebex.Util.AppDelegate;
import org.valtebex.Util.ErrorMessages;
import org.valtebex.Util.SavePreferences;
import org.valtebex.citrus.R;

public class ForecastViewController extends AppCompatActivity {

    private static final String TAG = "ForecastViewController";

    private Context mContext;
    private AppDelegate appDelegate = AppDelegate.getInstance();
    TextView stationName;
    ListView listView;
    /**
     * Static, like progressBar, so it holds the view of the most recently created screen.
     * getCurrentWeather hides it while loading, and hourlyForecastLoaded shows it again.
     */
    static RelativeLayout linear;
    ListAdapterForecast adapter;
    Button changeButton;
    /**
     * PostTaskGetForecast reads this to choose the selected station over the forecast station; it
     * starts false.
     */
    boolean isFromResult;
    /**
     * Set true in onPause and false in refreshForecast. Only PostTaskGetForecast.onPostExecute
     * reads it, so a paused screen does not rebuild its list.
     */
    boolean cancelTask;
    static ProgressBar progressBar;
    /**
     * Set in onCreate and cleared on the home action or in onDestroy, so it is null whenever no
     * screen is open.
     */
    private static ForecastViewController forecastViewController;
    AsyncTask<Void, Void, Void> mRegisterTask;

    // Items to be called from ListView
    ArrayList<Item> items = new ArrayList<Item>();

    ArrayList<Station> stationArray = new ArrayList<Station>();
    ArrayList<Forecast> forecastArray = new ArrayList<Forecast>();
    ArrayList<HourlyForecast> hourlyForecastArray = new ArrayList<HourlyForecast>();
    /**
     * refreshForecast empties this list, currentWeatherArray and listHourlyForecast, but only when
     * this one is non-empty. setupListViews reads none of them.
     */
    ArrayList<ArrayList<Forecast>> listForecasts = new ArrayList<ArrayList<Forecast>>();
    ArrayList<CurrentWeather> currentWeatherArray = new ArrayList<CurrentWeather>();
    ArrayList<ArrayList<HourlyForecast>> listHourlyForecast = new ArrayList<ArrayList<HourlyForecast>>();

    int stationInIndex = 0;
    int pageSelected = 0;

    ProgressBar progress;
    ProgressBar progress1;
    LinearLayout scrollIndicators;

    Menu mainMenu;

    SavePreferences savePreferences = new SavePreferences();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forecast_view);

        mContext = this;

       // Static reference read through getForecastViewController. It stays set until the screen
       // is destroyed.
       forecastViewController = this;
        //Lock screen to portrait mode.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23 on, so older devices keep the default
        // bar. Dark icons are what keep the status bar readable on the white background set next.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            this.getWindow().setStatusBarColor(ContextCompat.getColor(mContext, R.color.White
            ));
        }

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        // Action bar setup
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayUseLogoEnabled(false);
        ColorDrawable colorDrawable = new ColorDrawable(ContextCompat.getColor(this, R.color.White));
        actionBar.setBackgroundDrawable(colorDrawable);
        actionBar.setElevation(2);
        actionBar.setTitle("Forecast");

        stationName = (TextView) findViewById(R.id.textView1);
        listView = (ListView) findViewById(R.id.list);
        linear = (RelativeLayout) findViewById(R.id.linearLayout2);
        progress = (ProgressBar) findViewById(R.id.progressBar);
        progress1 = (ProgressBar) findViewById(R.id.progressBar1);
        // Only progress shows loading state in this class; progress1 stays hidden.
        progress1.setVisibility(ProgressBar.INVISIBLE);

        stationArray = appDelegate.getListStations();


    }
    //Opens SelectStationViewController to pick a station
    public void changeStation(View v) {
        // Set before the picker starts, so the flag is already true when the picker reads it.
        appDelegate.setFromForecast(true);
        Intent intent = new Intent();
        intent.setClass(ForecastViewController.this, SelectStationViewController.class);
        ForecastViewController.this.startActivity(intent);

    }

    //Setup of listViews for forecast
    public void setupListViews() {

        // A new list is built on every call, so the adapter created below gets its own list,
        // separate from any earlier one.
        items = new ArrayList<Item>();
        items.clear();

        // The spinner is hidden and the list shown even when getCurrentWeather calls this directly
        // because no station is selected; the user then sees whatever AppDelegate already holds.
        progress.setVisibility(View.GONE);
        listView.setVisibility(ListView.VISIBLE);

        //Current Weather
        if(appDelegate.getCurrentWeather() != null) {
            CurrentWeather c = appDelegate.getCurrentWeather();
            items.add(new SectionItem("Current conditions"));


            items.add(new ListItemCurrentConditions(c.getTemp() + "°F", "" + c.getConditions(), c.getRelHumidity() + " %", c.getWindSpeed() + " mp/h", 0));
        }

        // Next hours
        items.add(new SectionItem("Next hours"));


        // Once the hourly list is non-empty it must hold at least 18 entries, because indices 0 to
        // 17 are read unconditionally. A list of 12, for example, fails on get(12).
        if(appDelegate.getArrayHourlyForecast().size() > 0) {

            HourlyForecast fh1 = appDelegate.getArrayHourlyForecast().get(0);
            HourlyForecast fh2 = appDelegate.getArrayHourlyForecast().get(1);
            HourlyForecast fh3 = appDelegate.getArrayHourlyForecast().get(2);
            HourlyForecast fh4 = appDelegate.getArrayHourlyForecast().get(3);
            HourlyForecast fh5 = appDelegate.getArrayHourlyForecast().get(4);
            HourlyForecast fh6 = appDelegate.getArrayHourlyForecast().get(5);
            HourlyForecast fh7 = appDelegate.getArrayHourlyForecast().get(6);
            HourlyForecast fh8 = appDelegate.getArrayHourlyForecast().get(7);
            HourlyForecast fh9 = appDelegate.getArrayHourlyForecast().get(8);
            HourlyForecast fh10 = appDelegate.getArrayHourlyForecast().get(9);
            HourlyForecast fh11 = appDelegate.getArrayHourlyForecast().get(10);
            HourlyForecast fh12 = appDelegate.getArrayHourlyForecast().get(11);
            HourlyForecast fh13 = appDelegate.getArrayHourlyForecast().get(12);
            HourlyForecast fh14 = appDelegate.getArrayHourlyForecast().get(13);
            HourlyForecast fh15 = appDelegate.getArrayHourlyForecast().get(14);
            HourlyForecast fh16 = appDelegate.getArrayHourlyForecast().get(15);
            HourlyForecast fh17 = appDelegate.getArrayHourlyForecast().get(16);
            HourlyForecast fh18 = appDelegate.getArrayHourlyForecast().get(17);

            // The arguments are grouped by field, not by hour: 18 times, then 18 temperatures,
            // then 18 rain probabilities. Entry n of each group belongs to hour n.
            items.add(new ListItemHourlyForecast(fh1.getTime(), fh2.getTime(), fh3.getTime(), fh4.getTime(), fh5.getTime(), fh6.getTime(), fh7.getTime(), fh8.getTime(), fh9.getTime(), fh10.getTime(),
                    fh11.getTime(), fh12.getTime(), fh13.getTime(), fh14.getTime(), fh15.getTime(), fh16.getTime(), fh17.getTime(), fh18.getTime(),
                    fh1.getTemp() + "°F", fh2.getTemp() + "°F", fh3.getTemp() + "°F", fh4.getTemp() + "°F", fh5.getTemp() + "°F", fh6.getTemp() + "°F", fh7.getTemp() + "°F", fh8.getTemp() + "°F", fh9.getTemp() + "°F", fh10.getTemp() + "°F",
                    fh11.getTemp() + "°F", fh12.getTemp() + "°F", fh13.getTemp() + "°F", fh14.getTemp() + "°F", fh15.getTemp() + "°F", fh16.getTemp() + "°F", fh17.getTemp() + "°F", fh18.getTemp() + "°F",
                    fh1.getRainProb() + "%", fh2.getRainProb() + "%", fh3.getRainProb() + "%", fh4.getRainProb() + "%", fh5.getRainProb() + "%", fh6.getRainProb() + "%", fh7.getRainProb() + "%", fh8.getRainProb() + "%", fh9.getRainProb() + "%", fh10.getRainProb() + "%",
                    fh11.getRainProb() + "%", fh12.getRainProb() + "%", fh13.getRainProb() + "%", fh14.getRainProb() + "%", fh15.getRainProb() + "%", fh16.getRainProb() + "%", fh17.getRainProb() + "%", fh18.getRainProb() + "%"));
        }


        //Next days
        items.add(new SectionItem("Next days"));


        // The same rule applies here: a non-empty daily list needs at least five entries, because
        // get(0) to get(4) are read unconditionally.
        if(appDelegate.getArrayForecast().size() > 0) {

            Forecast f1 = appDelegate.getArrayForecast().get(0);
            Forecast f2 = appDelegate.getArrayForecast().get(1);
            Forecast f3 = appDelegate.getArrayForecast().get(2);
            Forecast f4 = appDelegate.getArrayForecast().get(3);
            Forecast f5 = appDelegate.getArrayForecast().get(4);

            // The header labels and icons follow the same column order the rows use: date, max,
            // min, humidity, rain, wind.
            items.add(new SectionItemForecast("day", "°F", "°F", "rh %", "%", "mp/h", R.drawable.date, R.drawable.max, R.drawable.min, R.drawable.cloud, R.drawable.rain, R.drawable.wind));

            // Each day contributes date, max, min, humidity and rain in turn. The five wind speeds
            // come last, as a separate run. Temperatures and wind speeds are cast to float.
            items.add(new ListItemForecast(f1.getDate(), (float) f1.getTempMax(), (float) f1.getTempMin(), f1.getRelHumidity(), f1.getRainProb(),
                    f2.getDate(), (float) f2.getTempMax(), (float) f2.getTempMin(), f2.getRelHumidity(), f2.getRainProb(),
                    f3.getDate(), (float) f3.getTempMax(), (float) f3.getTempMin(), f3.getRelHumidity(), f3.getRainProb(),
                    f4.getDate(), (float) f4.getTempMax(), (float) f4.getTempMin(), f4.getRelHumidity(), f4.getRainProb(),
                    f5.getDate(), (float) f5.getTempMax(), (float) f5.getTempMin(), f5.getRelHumidity(), f5.getRainProb(),
                    (float) f1.getWindSpeed(), (float) f2.getWindSpeed(), (float) f3.getWindSpeed(), (float) f4.getWindSpeed(), (float) f5.getWindSpeed()));
        }

        // Blank rows pad the attribution line above and below, and they count as positions in the
        // list.
        items.add(new ListItemBlank());

        items.add(new ListItemText("Data from NWS"));

        items.add(new ListItemBlank());

        adapter = new ListAdapterForecast(mContext, items);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // The position indexes the items field directly, and that field is read at click time. Any
        // row whose item reports isItemText opens weather.gov in a browser.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                if (items.get(position).isItemText())
                {

                    String url = "http://weather.gov";
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);

                }

            }
        });

    }

    // Menu setup based on needed options
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_forecast, menu);
        mainMenu = menu;

        // The station-picker action is kept only in menu mode, where the screen follows
        // getSelectedStationForecast; in every other case it is removed.
        if (appDelegate.getForecastFromMenu() == false)
        {
            mainMenu.removeItem(R.id.action_select);
        }

        return true;
    }


    //Behaviour when actions are pressed
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_select) {
            // changeStation ignores its View argument, so listView only fills that parameter.
            changeStation(listView);
            return true;
        }
        else if (id == android.R.id.home){
            finish();
            // Clearing the reference here, as well as in onDestroy, drops it as soon as the user
            // goes back rather than when the system destroys the screen.
            setForecastViewController(null);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    // When activity is resumed update forecast
    protected void onResume() {



        // The header uses the same flag and station choice as the requests, so the name shown
        // matches the data being loaded.
        if (appDelegate.getForecastFromMenu()) {
            if (appDelegate.getSelectedStationForecast() != null) {
                stationName.setText(appDelegate.getSelectedStationForecast().getName());
            }
            else {
                stationName.setText("Forecast not available");
            }
        }
        else {

            if (appDelegate.getSelectedStation() != null) {
                stationName.setText(appDelegate.getSelectedStation().getName());
            }
            else {
                stationName.setText("Forecast not available");
            }
        }

        // The refresh runs on every resume, so coming back from the station picker loads the newly
        // chosen station.
        refreshForecast();

        super.onResume();
    }

    // Button refresh
    public void refresh(View v) {
        refreshForecast();
    }

    //Refresh forecast data
    public void refreshForecast() {
        // Re-armed before each load, so a task that finishes after this point may rebuild the list
        // again.
        cancelTask = false;
        progress.setVisibility(View.VISIBLE);
        // Cleared here and set in changeStation, so the flag is true only while the picker was
        // opened from this screen.
        appDelegate.setFromForecast(false);
        // All three lists are cleared only when listForecasts has entries; otherwise they are left
        // as they are.
        if (listForecasts.size() != 0) {
            currentWeatherArray.removeAll(currentWeatherArray);
            listForecasts.removeAll(listForecasts);
            listHourlyForecast.removeAll(listHourlyForecast);
            linear.setVisibility(View.INVISIBLE);
        }

        super.onResume();

        // Starts the load chain; setupListViews runs at its end.
        getCurrentWeather();

    }

    // Sequence for retrieving current weather
    public void getCurrentWeather() {
        // Old rows are dropped and the list hidden, so stale data never shows while a new load is
        // in progress.
        items = new ArrayList<Item>();
        items.clear();

        progress.setVisibility(View.VISIBLE);
        linear.setVisibility(View.GONE);
        listView.setVisibility(ListView.INVISIBLE);

        // adapter stays null until the first setupListViews call, so nothing needs clearing before
        // that.
        if (adapter != null) {
            adapter.clear();
        }

        progress.setVisibility(View.VISIBLE);

        // With no station for the current mode, no request is sent and the list is built from
        // existing AppDelegate data. If nothing has been fetched, that is only the section headers
        // and the footer rows.
        if (appDelegate.getForecastFromMenu()) {

            if (appDelegate.getSelectedStationForecast() != null) {
                GetCurrentWeather gcw = new GetCurrentWeather();
                gcw.get(mContext, appDelegate.getSelectedStationForecast().getLatitude(), appDelegate.getSelectedStationForecast().getLongitude());
            } else {
                setupListViews();
            }

        }
        else {

            if (appDelegate.getSelectedStation() != null) {
                GetCurrentWeather gcw = new GetCurrentWeather();
                gcw.get(mContext, appDelegate.getSelectedStation().getLatitude(), appDelegate.getSelectedStation().getLongitude());
            } else {
                setupListViews();
            }

        }
    }

    // Sequence for retrieving forecast
    public void getForecast() {

        // There is no null check here. The station must be non-null, which holds when this is
        // reached through the chain, because getCurrentWeather only starts a request when it is.
        if (appDelegate.getForecastFromMenu()) {
            GetForecast gf = new GetForecast();
            gf.get(mContext, appDelegate.getSelectedStationForecast().getLatitude(), appDelegate.getSelectedStationForecast().getLongitude());
        }
        else {
            GetForecast gf = new GetForecast();
            gf.get(mContext, appDelegate.getSelectedStation().getLatitude(), appDelegate.getSelectedStation().getLongitude());
        }
    }

    // Sequence for hourly forecast
    public void getHourlyForecast() {

        // This has the same non-null station precondition as getForecast and uses the same flag to
        // pick the station.
        if (appDelegate.getForecastFromMenu()) {
            GetHourlyForecast ghf = new GetHourlyForecast();
            ghf.get(mContext, appDelegate.getSelectedStationForecast().getLatitude(), appDelegate.getSelectedStationForecast().getLongitude());
        }
        else {
            GetHourlyForecast ghf = new GetHourlyForecast();
            ghf.get(mContext, appDelegate.getSelectedStation().getLatitude(), appDelegate.getSelectedStation().getLongitude());
        }
    }


    // If current weather it is loaded successfully call getForecast
    public void currentWeatherLoaded() {
        // The second step of the chain; the hourly request follows only if forecastLoaded runs.
        getForecast();

    }

    // If current weather fails to load display an error message
    public void currentWeatherFailed() {
        // Every failure callback ends the chain here. The list remains invisible from
        // getCurrentWeather, so only the error message is shown.
        progress.setVisibility(View.GONE);
        connectionError();

    }

    // If forecast it is loaded successfully call getHourlyForecast
    public void forecastLoaded() {
        // The third step of the chain.
        getHourlyForecast();

    }

    // If forecast fails to load display an error message
    public void forecastLoadingFailed() {
        progress.setVisibility(View.GONE);
        connectionError();
    }

    // If hourly forecast it is loaded successfully set up list views
    public void hourlyForecastLoaded() {

        // The last step of the chain: the spinner goes away, linear returns, and the list is built
        // from what AppDelegate now holds.
        progress.setVisibility(View.GONE);
        linear.setVisibility(View.VISIBLE);
        setupListViews();

    }

    // If hourly forecast fails to load display an error message
    public void hourlyForecastLoadingFailed() {
        progress.setVisibility(View.GONE);
        connectionError();
    }

    // Also covers a screen that the system closes: no callback reaches a destroyed screen.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        setForecastViewController(null);
    }

    // Function for retrieving the activity
    public static ForecastViewController getForecastViewController(){
        // Returns null after the home action or onDestroy, so callers must check before using the
        // result.
        return forecastViewController;
    }

    // Function for setting the activity
    public static void setForecastViewController(ForecastViewController forecastViewController){
        // Also called with null, which is how the reference is cleared.
        ForecastViewController.forecastViewController = forecastViewController;
    }

    // Function to display error messages
    public void connectionError() {
        // errorMessage is called statically; the instance is used only to supply the
        // connection-error text.
        ErrorMessages message = new ErrorMessages();
        ErrorMessages.errorMessage(ForecastViewController.this, message.getConnectionError());
    }

    // When activity is paused cancel task
    protected void onPause() {
        super.onPause();
        // Marks the screen as paused, so PostTaskGetForecast.onPostExecute skips setupListViews
        // until refreshForecast clears the flag.
        cancelTask = true;
    }


    /**
     * Sends the current-weather, daily and hourly requests one after another on a background
     * thread. It then returns to the main thread to hide the spinner, show linear and, unless the
     * screen was paused, rebuild the list.
     */
    private class PostTaskGetForecast extends AsyncTask<String, Integer, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            // Defaults to the forecast station and switches to the selected station when
            // isFromResult is true. The chosen station must be non-null.
            Station s = appDelegate.getSelectedStationForecast();

            if (isFromResult) {
                s  = appDelegate.getSelectedStation();
            }

            GetCurrentWeather gcw = new GetCurrentWeather();
            gcw.get(mContext, s.getLatitude(), s.getLongitude());

            GetForecast gf = new GetForecast();
            gf.get(mContext, s.getLatitude(), s.getLongitude());

            GetHourlyForecast ghf = new GetHourlyForecast();
            ghf.get(mContext, s.getLatitude(), s.getLongitude());

            return "finished";
        }


        @Override
        protected void onProgressUpdate(Integer... values) {

            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String result) {
            // onPostExecute runs on the main thread, so it can touch the views directly, even
            // though doInBackground could not.
            super.onPostExecute(result);
            progress.setVisibility(View.GONE);

            linear.setVisibility(View.VISIBLE);

            if (!cancelTask) {
                setupListViews();
            }
        }
    }
}
