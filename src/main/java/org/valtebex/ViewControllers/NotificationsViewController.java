/*
 * Lists the notifications held in AppDelegate, grouped first by date and then by station, with a
 * footer telling how many are listed. onCreate sets up the list, footer and spinner, then starts
 * the GetNotifications request. notificationsLoaded fills in the footer text and builds the list,
 * while notificationsLoadedFailed hides the spinner and shows the connection error. setList reads
 * the notifications and station names from AppDelegate at the moment it runs, so that data must be
 * in place before it is called. The live instance is kept in a static field that closing the
 * screen resets to null.
 */
package org.valtebex.ViewControllers;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.valtebex.Get.GetNotifications;
import org.valtebex.ListSetup.Item;
import org.valtebex.ListSetup.ListAdapterNotification;
import org.valtebex.ListSetup.ListItemBlank;
import org.valtebex.ListSetup.ListItemNotification;
import org.valtebex.ListSetup.SectionItemSample;
import org.valtebex.Model.Notification;
import org.valtebex.Model.Station;
import org.valtebex.Util.AppDelegate;
import org.valtebex.Util.DateMethods;
import org.valtebex.Util.ErrorMessages;
import org.valtebex.citrus.R;

public class NotificationsViewController extends AppCompatActivity
{
    private static final String TAG = "NotificationsViewContro";
    /**
     * Static handle on the live screen, set in onCreate and reset to null by each path that closes
     * it.
     */
    private static NotificationsViewController notificationsViewController;

    private AppDelegate appDelegate = AppDelegate.getInstance();
    DateMethods dateMethods;
    private Context mContext;
    private List<Notification> array = new ArrayList<Notification>();
    ProgressBar progressBar;
    ListAdapterNotification adapter;
    ListView listview;
    ArrayList<Item> items = new ArrayList<>();
    LinearLayout linear;
    TextView empty;
    View footerView;
    TextView footerLabel;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.notification_view);
        mContext = this;
        notificationsViewController = this;

        ActionBar actionBar;
        actionBar = this.getSupportActionBar();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(ContextCompat.getColor(mContext, R.color.White));
        }
        actionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(mContext, R.color.White)));

        getSupportActionBar().setTitle("Notifications");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        dateMethods = new DateMethods(mContext);

        //ListView
        listview = (ListView) findViewById(android.R.id.list);

        // Footer
        LayoutInflater inflator = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent and added to the list before setAdapter, which older Android
        // releases require for footer views.
        footerView = inflator.inflate(R.layout.list_item_text_bottom, null, false);
        footerView.setBackgroundColor(mContext.getResources().getColor(R.color.grey_50));
        footerLabel = (TextView) footerView.findViewById(R.id.main_label);
        footerLabel.setTextSize(14);
        footerLabel.setTextColor(Color.GRAY);
        footerLabel.setBackgroundColor(mContext.getResources().getColor(R.color.grey_50));
        footerLabel.setTypeface(null, Typeface.NORMAL);

        listview.addFooterView(footerView);

        progressBar = (ProgressBar)findViewById(R.id.progressBar);
		// The spinner stays visible until setList or notificationsLoadedFailed hides it.
		progressBar.setVisibility(ProgressBar.VISIBLE);

        getNotifications();
    }

    /**
     * Turns the notification array into rows: a header when the date changes, a station row when
     * the station changes or a new date begins, then one row per notification. Grouping follows
     * consecutive runs, so the array is expected in date order. For notifications dated A, A, B
     * with stations 1, 2, 2, the rows are: header A, station 1, note, blank, station 2, note,
     * header B, station 2, note.
     */
    public void setList()
    {
        progressBar.setVisibility(ProgressBar.GONE);

        ArrayList<String> dates = new ArrayList<String>();
        String anterior = "";
        // The first notification always gets a station row, because its date differs from the
        // empty starting value and so novo is true.
        int stationAnterior = 0;
        Boolean novo = false;

        // Get all information into a list
        for (int i = 0; i < appDelegate.getArrayNotifications().size(); i++){
            Notification n = appDelegate.getArrayNotifications().get(i);
            novo = false;
            if (!n.getDate().equals(anterior)){
                dates.add(n.getDate());
                anterior = n.getDate();
                Date timeStart = dateMethods.stringToDate(n.getDate(), appDelegate.getDateFormatMonthDayYear());
                // Whole days from the notification date until now, used only for the recent-date
                // case below.
                int days = (int) dateMethods.daysBetweenDate(timeStart, new Date());

                if (DateUtils.isToday(timeStart.getTime())){
                    // Today
                    items.add(new SectionItemSample(mContext.getString(R.string.today).toUpperCase() + " - " + dateMethods.dateToString(timeStart, appDelegate.getDateFormatMonthDayYearExtended()).toUpperCase()));
                }
                else if (DateUtils.isToday(timeStart.getTime() + DateUtils.DAY_IN_MILLIS )){
                    // Yesterday
                    items.add(new SectionItemSample(mContext.getString(R.string.yesterday).toUpperCase() + " - " + dateMethods.dateToString(timeStart, appDelegate.getDateFormatMonthDayYearExtended()).toUpperCase()));
                }
                else if (days < 6){
                    // Dates under six days old lead with the day-extended format before the full
                    // date; older dates fall through to the full date alone.
                    items.add(new SectionItemSample(dateMethods.dateToString(timeStart, appDelegate.getDateFormatDayExtended()).toUpperCase() + " - " + dateMethods.dateToString(timeStart, appDelegate.getDateFormatMonthDayYearExtended()).toUpperCase()));
                }
                else {
                    items.add(new SectionItemSample(dateMethods.dateToString(timeStart, appDelegate.getDateFormatMonthDayYearExtended()).toUpperCase()));
                }
                novo = true;
            }
            if (stationAnterior != n.getStation() || novo)
            {
                // A blank spacer separates station groups within one date; when a new date begins,
                // its header already separates them.
                if (!novo){
                    items.add(new ListItemBlank());
                }
                items.add(new ListItemNotification(getNameStation(n.getStation()), null, null));
                stationAnterior = n.getStation();
            }
            items.add(new ListItemNotification(null, n.getField(), n.getDescription()));
        }

        adapter  = new ListAdapterNotification(NotificationsViewController.this, items);
        listview.setAdapter(adapter);
    }

    /**
     * Linear search of AppDelegate's stations that returns the first matching name, or an empty
     * string when no station has that id.
     */
    public String getNameStation(int stationId){
        Station station;
        String name = "";
        for (int i = 0; i < appDelegate.getListStations().size(); i++){
            station = appDelegate.getListStations().get(i);
            if (station.getId() == stationId){
                name = station.getName();
                return name;
            }
        }
        return name;
    }

    /**
     * Footer text depends on the count: a null or empty array gives the none-found message, 1
     * gives the single-notification message, and 5 gives "5 " followed by the listed-notifications
     * string.
     */
    public void setTotalLabelValues()
    {
        if (appDelegate.getArrayNotifications() != null && appDelegate.getArrayNotifications().size() > 0)
        {

            Integer numberOfNotifications = 0;

            for(int i=0; i < appDelegate.getArrayNotifications().size(); i++)
            {
                numberOfNotifications++;
            }

            switch(numberOfNotifications)
            {
                case(0):
                    footerLabel.setVisibility(View.VISIBLE);
                    footerLabel.setText( mContext.getString(R.string.no_notifications_were_found));
                    break;
                case(1):
                    footerLabel.setVisibility(View.VISIBLE);
                    footerLabel.setText( mContext.getString(R.string.one_notification_listed));

                    break;
                default:

                    footerLabel.setVisibility(View.VISIBLE);
                    footerLabel.setText(numberOfNotifications + " " + mContext.getString(R.string.notifications_listed));
                    break;

            }
        }
        else
        {
            footerLabel.setVisibility(View.VISIBLE);
            footerLabel.setText( mContext.getString(R.string.no_notifications_were_found));
        }
    }

    public void handleClick(View v)
    {
        overridePendingTransition(0,0);
        this.finish();
        notificationsViewController = null;

    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        overridePendingTransition(0, 0);
        this.finish();
        notificationsViewController = null;
    }

    public void connectionError()
    {
        ErrorMessages message = new ErrorMessages();
        ErrorMessages.errorMessage(mContext, message.getConnectionError());
    }

    /**
     * Opens a connection to url with the given connect timeout in milliseconds and returns true
     * once it connects. Any exception, such as a malformed URL or a timeout, yields false. The
     * call blocks while connecting, so it has to run off the main thread.
     */
    public boolean isConnectedToServer(String url, int timeout) {
        try {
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
     * Only starts the request through GetNotifications with this activity as context; the rows are
     * built in notificationsLoaded.
     */
    public void getNotifications(){
        GetNotifications notifications = new GetNotifications();
        notifications.get(mContext);
    }

    public void notificationsLoaded(){
        // The footer text is set before the rows are built, and both read the same AppDelegate
        // array.
        setTotalLabelValues();
        setList();
    }
    public void notificationsLoadedFailed(){
        progressBar.setVisibility(View.GONE);
        ErrorMessages message = new ErrorMessages();
        ErrorMessages.errorMessage(mContext, message.getConnectionError());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean handled;

        switch (item.getItemId()){

            // The up arrow enabled in onCreate closes the screen the same way the back button
            // does.
            case (android.R.id.home):
                overridePendingTransition(0,0);
                finish();
                notificationsViewController = null;

                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }

    public static NotificationsViewController getNotificationsViewController() {
        return notificationsViewController;
    }

    public static void setNotificationsViewController(NotificationsViewController notificationsViewController) {
        NotificationsViewController.notificationsViewController = notificationsViewController;
    }

    /**
     * Runs GetNotifications.get on a worker thread. Once doInBackground returns, setList is called
     * from onPostExecute, which AsyncTask delivers on the main thread.
     */
    private class PostTaskGetNotifications extends AsyncTask<String, Integer, String>
    {
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();

        }
        @Override
        protected String doInBackground(String... params)
        {
            GetNotifications notifications = new GetNotifications();
            notifications.get(mContext);
            return "finished";
        }
        @Override
        protected void onProgressUpdate(Integer... values)
        {
            super.onProgressUpdate(values);

        }
        @Override
        protected void onPostExecute(String result)
        {
            super.onPostExecute (result);

            setList();

        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
