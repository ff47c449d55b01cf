/*
 * Shows weather stations as markers on a Google map and routes taps on them, and on the options
 * menu, to the app's other screens. Loading runs in a fixed order: the map callback restores the
 * saved user and calls getStations, stationsLoaded then fetches that user's fields or draws at
 * once, and setMap or one of the failure handlers ends the load. Station and field lists, the
 * current user and the selected station live in the AppDelegate singleton shared with other
 * screens. The gettingData flag and menu enabling keep a second refresh from starting mid-load,
 * and a static reference exposes the running instance.
 */
package org.valtebex.citrus;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ConfigurationInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;

import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.valtebex.Get.GetFields;
import org.valtebex.Get.GetStations;
import org.valtebex.Model.Field;
import org.valtebex.Model.Station;
import org.valtebex.Model.User;
import org.valtebex.Set.SetDeviceToken;
import org.valtebex.Util.AppDelegate;
import org.valtebex.Util.ErrorMessages;
import org.valtebex.Util.SavePreferences;
import org.valtebex.ViewControllers.AboutViewController;
import org.valtebex.ViewControllers.AddFieldViewController;
import org.valtebex.ViewControllers.DetailFieldViewController;
import org.valtebex.ViewControllers.DetailViewController;
import org.valtebex.ViewControllers.EditFieldViewController;
import org.valtebex.ViewControllers.FieldsViewController;
import org.valtebex.ViewControllers.ForecastViewController;
import org.valtebex.ViewControllers.ListViewController;
import org.valtebex.ViewControllers.LoginViewController;
import org.valtebex.ViewControllers.ManageFieldsViewController;
import org.valtebex.ViewControllers.NotificationsViewController;
import org.valtebex.ViewControllers.SelectStationMViewController;

public class MainActivity extends AppCompatActivity {

    private static final String TAG = "MainActivity";
    /**
     * Shared singleton holding the station and field lists, the current user and selection state
     * that this class reads and rewrites.
     */
    AppDelegate appDelegate = AppDelegate.getInstance();
    /**
     * Set to 1 by setMap once any station has at least one field, and reset to 0 before each full
     * redraw.
     */
    int temFields = 0;
    private ArrayList<Station> listStations = new ArrayList<>();
    private ArrayList<Field> listFields = new ArrayList<>();
    private ArrayList<Field> listFieldsAll = new ArrayList<>();

    public GoogleMap map;

    ErrorMessages errorMessages;

    protected ImageView logo;
    protected TextView title;
    /**
     * True from getStations until setMap or a failure handler runs; Refresh is ignored while it is
     * set.
     */
    private boolean gettingData;
    SavePreferences savePreferences = new SavePreferences();
    SharedPreferences app_preferences;
    Menu mainMenu;

    Button Btn;
    TextView mDisplay;
    Context mContext;
    ProgressDialog pg;
    /**
     * Static handle to the last created instance, returned by getMainActivity.
     */
    private static MainActivity mainActivity;

    AsyncTask<Void, Void, Void> mRegisterTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_view);

        mContext = this;
        // Publishes this instance for getMainActivity before any loading starts.
        mainActivity = this;

        FirebaseApp.initializeApp(this);

        // The activity is locked to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // On API 23 and up the light-status-bar flag draws dark status icons, so they stay visible
        // on the white bar set next.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(ContextCompat.getColor(mContext, R.color.White));
        }

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(mContext, R.color.White)));
        actionBar.setTitle(mContext.getString(R.string.app_name));

        errorMessages = new ErrorMessages(mContext);

        // Default preferences hold the saved "userid", "station_forecast" and "fieldchanged"
        // strings read below.
        app_preferences = PreferenceManager.getDefaultSharedPreferences(mContext);

        try {
            MapsInitializer.initialize(mContext);
            ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {
                    map = googleMap;
                    // Starts at a fixed centre with zoom level 6, before any markers exist.
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(29.630771, -82.265625), 6));

                    map.getUiSettings().setMapToolbarEnabled(true);

                    User user = new User();
                    // The user id is stored as a string defaulting to "0"; only an id above 0
                    // becomes the current user, so with "0" the delegate's user is left as it was.
                    user.setId(Integer.parseInt(app_preferences.getString("userid", "0")));
                    if (user.getId() > 0) {
                        appDelegate.setUser(user);
                    }

                    // Starts the first load with the spinner showing.
                    getStations();
                }
            });
        } catch (Exception e) {
            // A failure setting up the map is only printed; the rest of onCreate still runs.
            e.printStackTrace();
        }

        final ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        final ConfigurationInfo configurationInfo = activityManager.getDeviceConfigurationInfo();
        // reqGlEsVersion keeps the major version in its upper 16 bits, so 0x20000 means OpenGL ES
        // 2.0.
        final boolean supportsEs2 = configurationInfo.reqGlEsVersion >= 0x20000;

        // The error is only shown; the activity is not closed.
        if (!supportsEs2) {
            ErrorMessages errorMessages = new ErrorMessages();
            ErrorMessages.errorMessage(mContext,
                    errorMessages.getOpenGlError());
        }
    }

    /**
     * Ends a load and redraws every station from the delegate's lists. For each station it counts
     * fields whose station id matches: with station id 7 and field station ids [7, 3, 7], count is
     * 2, giving snippet "2 fields" and icon marker1; with no match the marker gets no snippet and
     * the plain marker icon. The snippet's presence later decides which detail screen a tap opens.
     */
    public void setMap(){
        gettingData = false;

        if(pg != null) pg.dismiss();
        map.clear();

        enableMenuItems();

        // A matching station id becomes the selected forecast station; with the default "0"
        // nothing matches unless a station has id 0.
        int stationForecast = Integer.parseInt(app_preferences.getString("station_forecast", "0"));

        for(int i = 0; i < appDelegate.getListStations().size(); i++){
            Station s = appDelegate.getListStations().get(i);

            float latitude = (float) s.getLatitude();
            float longitude = (float) s.getLongitude();
            if(stationForecast == s.getId()){
                appDelegate.setSelectedStationForecast(s);
            }
            LatLng point1 = new LatLng(latitude,longitude);

            // "S" once any field belongs to this station, otherwise "N".
            String achou = "N";
            int count = 0;

            for(int j = 0; j < appDelegate.getListFields().size(); j++){
                if (appDelegate.getListStations().get(i).getId() == appDelegate.getListFields().get(j).getStationid()) {
                    achou = "S";
                    count++;
                }
            }

            if(achou.equals("S")){
                // Only the word changes: "1 field" for one, "fields" for any other count.
                if (count == 1){
                    map.addMarker(new MarkerOptions()
                            .position(point1)
                            .title(appDelegate.getListStations().get(i).getName())
                            .snippet(count + " field")
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker1)));
                }
                else {
                    map.addMarker(new MarkerOptions()
                            .position(point1)
                            .title(appDelegate.getListStations().get(i).getName())
                            .snippet(count + " fields")
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker1)));
                }
                temFields = 1;
            }else{
                map.addMarker(new MarkerOptions()
                        .position(point1)
                        .title(appDelegate.getListStations().get(i).getName())
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker)));
            }

            // getInfoWindow returning null makes the map keep its default frame and place
            // getInfoContents inside it.
            map.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

                @Override
                public View getInfoWindow(Marker marker) {
                    return null;
                }

                @Override
                public View getInfoContents(Marker marker) {
                    View v = getLayoutInflater().inflate(R.layout.info_window_layout, null);

                    TextView mainText = (TextView) v.findViewById(R.id.main_label);
                    TextView secondaryText = (TextView) v.findViewById(R.id.secondary_label);

                    mainText.setText(marker.getTitle());
                    secondaryText.setText(marker.getSnippet());

                    // Stations without fields have no snippet, so the second label is hidden
                    // instead of left blank.
                    if(secondaryText.getText().length() == 0) {
                        secondaryText.setVisibility(View.GONE);
                    }

                    return v;
                }
            });

            map.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
                @Override
                public void onInfoWindowClick(Marker marker) {
                    // The station is found by marker title, so with duplicate names the last match
                    // in the list wins, and with no match the previous selection stays.
                    for(int j = 0; j < appDelegate.getListStations().size(); j++){
                        if(marker.getTitle().equals(appDelegate.getListStations().get(j).getName())){
                            appDelegate.setSelectedStation(appDelegate.getListStations().get(j));
                        }
                    }
                    // Only stations with fields got a snippet, so this picks the field detail
                    // screen for them and the plain detail screen otherwise; both receive the name
                    // and the id as a string under "codigo".
                    if( marker.getSnippet() != null ){
                        Intent detailFieldIntent = new Intent(mContext,
                                DetailFieldViewController.class);
                        detailFieldIntent.putExtra("station", appDelegate.getSelectedStation().getName());
                        detailFieldIntent.putExtra("codigo", String.valueOf(appDelegate.getSelectedStation().getId()));
                        mContext.startActivity(detailFieldIntent);
                    }else{
                        Intent detailIntent = new Intent(mContext,
                                DetailViewController.class);
                        detailIntent.putExtra("station", appDelegate.getSelectedStation().getName());
                        detailIntent.putExtra("codigo", String.valueOf(appDelegate.getSelectedStation().getId()));
                        mContext.startActivity(detailIntent);
                    }
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        // Kept so enableMenuItems and disableMenuItems can reach the items; it stays null until
        // the menu is created, hence their null checks.
        mainMenu = menu;

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch(id) {
            case R.id.menu_forecast:
                appDelegate.setForecastFromMenu(true);
                Intent forecastIntent = new Intent(mContext, ForecastViewController.class);
                mContext.startActivity(forecastIntent);
                // Zero animation resources turn off the transition.
                overridePendingTransition(0, 0);
                return true;
            case R.id.menu_refresh:
                // A refresh starts only when no load is running and a user is logged in.
                if(!gettingData){
                    if (appDelegate.getCurrentUser() != null)
                        update();
                }
                return true;
            case R.id.menu_fields:
                // Without a logged-in user the fields item opens ManageFieldsViewController; with
                // one it opens FieldsViewController.
                if (appDelegate.getCurrentUser() == null){
                    Intent manageFieldsIntent = new Intent(mContext,
                            ManageFieldsViewController.class);
                    mContext.startActivity(manageFieldsIntent);
                    overridePendingTransition(0, 0);
                }else {
                    Intent fieldsIntent = new Intent(mContext,
                            FieldsViewController.class);
                    mContext.startActivity(fieldsIntent);
                    overridePendingTransition(0, 0);
                }
                return true;
            case R.id.menu_tool:
                mContext.startActivity(new Intent(mContext, ListViewController.class));
                return true;
            case R.id.menu_search:
                Intent selectStationMIntent = new Intent(mContext,
                        SelectStationMViewController.class);
                mContext.startActivity(selectStationMIntent);
                return true;
            case R.id.menu_notifications:
                Intent notificationsIntent = new Intent(mContext,
                        NotificationsViewController.class);
                mContext.startActivity(notificationsIntent);
                overridePendingTransition(0, 0);
                return true;
            case R.id.menu_about:
                Intent aboutIntent = new Intent(mContext,
                        AboutViewController.class);
                mContext.startActivity(aboutIntent);
                overridePendingTransition(0, 0);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    /**
     * Reloads stations with the menu disabled, but without the spinner and without setting
     * gettingData.
     */
    public void getData(){
        disableMenuItems();

        new GetStations().get(mContext);
    }

    public void getStations(){
        gettingData = true;

        // The dialog is kept in pg so whichever handler ends the load can dismiss it.
        pg = ProgressDialog.show(mContext, null, mContext.getResources().getString(R.string.loading));
        pg.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pg.show();

        new GetStations().get(mContext);
    }

    public void getFields(){
        // Needs a current user; stationsLoaded, its caller here, checks that first.
        new GetFields().get(mContext, appDelegate.getCurrentUser().getId());
    }

    /**
     * With a user the fields are fetched before drawing; without one the map is drawn from
     * stations alone.
     */
    public void stationsLoaded(){
        if (appDelegate.getCurrentUser() != null)
            getFields();
        else
            setMap();
    }

    public void stationsLoadingFailed(){
        gettingData = false;

        if(pg != null) pg.dismiss();
        ErrorMessages.errorMessage(mContext, errorMessages.getConnectionError());
        // Every item is disabled first, then Refresh alone is enabled again.
        disableMenuItems();
        // Refresh stays usable, so the user can try again.
        if (mainMenu != null) mainMenu.findItem(R.id.menu_refresh).setEnabled(true);
    }

    public void fieldsLoaded(){
        gettingData = false;

        if(pg != null) pg.dismiss();

        // Clearing only when stations exist avoids touching the map when nothing was loaded.
        if (appDelegate.getListStations().size() > 0){
            map.clear();
            temFields = 0;
        }

        setMap();

        // Closes the edit and add field screens if they are open, so the user lands back on the
        // redrawn map.
        if (EditFieldViewController.getEditFieldViewController() != null)
            EditFieldViewController.getEditFieldViewController().finish();

        if (AddFieldViewController.getAddFieldViewController() != null)
            AddFieldViewController.getAddFieldViewController().finish();

    }

    /**
     * Same recovery as stationsLoadingFailed: stop loading, report the connection error, leave
     * only Refresh enabled.
     */
    public void fieldsLoadingFailed(){

        gettingData = false;

        if(pg != null) pg.dismiss();
        ErrorMessages message = new ErrorMessages();
        ErrorMessages.errorMessage(this, message.getConnectionError());
        disableMenuItems();
        if (mainMenu != null) mainMenu.findItem(R.id.menu_refresh).setEnabled(true);
    }

    public void setToken(){
        FirebaseApp.initializeApp(mContext);
        // The token can still be null before Firebase has issued one; then nothing is stored or
        // sent.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();

        if (refreshedToken != null){
            appDelegate.setDeviceToken(refreshedToken);
            // The token is stored locally either way but sent to the server only with a logged-in
            // user's id.
            if (appDelegate.getCurrentUser() != null)
                new SetDeviceToken().set(mContext, appDelegate.getDeviceToken(), appDelegate.getCurrentUser().getId());
        }
    }

    public void update(){
        // Resetting "fieldchanged" to "N" stops onResume from starting the same refresh again.
        savePreferences.SavePreferencesString("fieldchanged", "N", mContext);

        if(appDelegate.getListStations().size() > 0){
            map.clear();
            temFields = 0;
            // removeAll with the list itself empties it, so the reload starts from empty delegate
            // lists.
            appDelegate.getListFields().removeAll(appDelegate.getListFields());
            appDelegate.getListStations().removeAll(appDelegate.getListStations());
        }
        getStations();
    }

    public void connectionError(){
        ErrorMessages message = new ErrorMessages();
        ErrorMessages.errorMessage(mContext, message.getConnectionError());
    }


    @Override
    protected void onResume() {
        super.onResume();

        AppDelegate appDelegate = AppDelegate.getInstance();

        final Context context = this;

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String fieldChanged = prefs.getString("fieldchanged", "");

        // Refreshes when another screen wrote "S" to "fieldchanged" or raised the delegate's
        // update flag; the flag is cleared first so it triggers once.
        if(fieldChanged.equals("S") || appDelegate.isNeedToUpdate()){
            appDelegate.setNeedToUpdate(false);
            update();
        }

    }

    @Override
    protected void onDestroy() {
        // Cancels the registration task, if one exists, before the activity goes away.
        if (mRegisterTask != null) {
            mRegisterTask.cancel(true);
        }

        super.onDestroy();
    }

    private final BroadcastReceiver mHandleMessageReceiver =
            new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                }
            };

    /**
     * Throws a NullPointerException whose text is the error_config string formatted with the given
     * name.
     */
    private void checkNotNull(Object reference, String name) {
        if (reference == null) {
            throw new NullPointerException(
                    getString(R.string.error_config, name));
        }
    }

    /**
     * Returns true only if a connection opens within timeout milliseconds; any exception,
     * including a malformed URL, gives false. It does blocking network I/O, and on the main thread
     * Android throws, which is caught and reported as false.
     */
    public boolean isConnectedToServer(String url, int timeout) {
        try{
            URL myUrl = new URL(url);
            URLConnection connection = myUrl.openConnection();
            connection.setConnectTimeout(timeout);
            connection.connect();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * With a user, saves id, email and password to preferences, closes the login screen if open
     * and reloads; without one, opens the login screen.
     */
    public void userLoaded(boolean connected){
        if (appDelegate.getCurrentUser() != null){
            savePreferences.SavePreferencesString("userid", String.valueOf(appDelegate.getCurrentUser().getId()), mContext);
            savePreferences.SavePreferencesString("username", appDelegate.getCurrentUser().getEmail(), mContext);
            savePreferences.SavePreferencesString("password", appDelegate.getCurrentUser().getPassword(), mContext);

            if (LoginViewController.getLoginViewController() != null)
                LoginViewController.getLoginViewController().finish();

            getData();
        } else {
            Intent intent = new Intent(mContext, LoginViewController.class);
            mContext.startActivity(intent);
        }

        // The device token is registered only once a user exists.
        if (appDelegate.getCurrentUser() != null){
            setToken();
        }
    }

    /**
     * menu_tool is left out here and in disableMenuItems, so it stays enabled during loads.
     */
    public void enableMenuItems(){
        if (mainMenu != null){
            mainMenu.findItem(R.id.menu_search).setEnabled(true);
            mainMenu.findItem(R.id.menu_refresh).setEnabled(true);
            mainMenu.findItem(R.id.menu_fields).setEnabled(true);
            mainMenu.findItem(R.id.menu_forecast).setEnabled(true);
            mainMenu.findItem(R.id.menu_notifications).setEnabled(true);
            mainMenu.findItem(R.id.menu_about).setEnabled(true);
        }
    }

    public void disableMenuItems(){
        if (mainMenu != null){
            mainMenu.findItem(R.id.menu_search).setEnabled(false);
            mainMenu.findItem(R.id.menu_refresh).setEnabled(false);
            mainMenu.findItem(R.id.menu_fields).setEnabled(false);
            mainMenu.findItem(R.id.menu_forecast).setEnabled(false);
            mainMenu.findItem(R.id.menu_notifications).setEnabled(false);
            mainMenu.findItem(R.id.menu_about).setEnabled(false);
        }
    }

    /**
     * Returns the instance stored by onCreate or setMainActivity, or null before either ran.
     */
    public static MainActivity getMainActivity() {
        return mainActivity;
    }

    public static void setMainActivity(MainActivity mainActivity) {
        MainActivity.mainActivity = mainActivity;
    }

}
