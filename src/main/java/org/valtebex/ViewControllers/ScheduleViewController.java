/*
 * Shows the irrigation schedule result for the fields chosen in the shared AppDelegate. onCreate
 * sets up the white action bar and a two-week date label, then getSchedules starts one GetSchedule
 * request per field. schedulesLoaded fills the list from the last schedule in the delegate, and
 * scheduleLoadedFailed hides the spinner and shows a connection error. The static
 * scheduleViewController points at the running screen from onCreate until a close path sets it
 * back to null, and its public getter lets other code reach the screen. The options menu can open
 * the forecast screen after setting two delegate flags.
 */
package org.valtebex.ViewControllers;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.valtebex.Get.GetSchedule;
import org.valtebex.ListSetup.EntryAdapter3;
import org.valtebex.ListSetup.EntryItem2;
import org.valtebex.ListSetup.IrrigationDelaysEntryItem;
import org.valtebex.ListSetup.Item;
import org.valtebex.ListSetup.SectionItemSample;
import org.valtebex.Model.Field;
import org.valtebex.Model.Forecast;
import org.valtebex.Model.Schedule;
import org.valtebex.Model.SoilType;
import org.valtebex.Util.AppDelegate;
import org.valtebex.Util.ErrorMessages;
import org.valtebex.citrus.R;

public class ScheduleViewController extends AppCompatActivity {

    private static final String TAG = ScheduleViewController.class.getSimpleName();
    /**
     * Set in onCreate and cleared by each close path (handleClick, onBackPressed, home, the
     * dialog's OK button), so it is null once this screen has been closed that way.
     */
    private static ScheduleViewController scheduleViewController;

    private AppDelegate appDelegate = AppDelegate.getInstance();

    EntryAdapter3 adapter;
    ListView listView;
    /**
     * Rows for the adapter. setList appends to this list and never clears it, so each call adds
     * three rows: two calls leave six.
     */
    ArrayList<Item> items = new ArrayList<Item>();
    ProgressBar act;
    LinearLayout linear;
    private String soilType ="";
    private ArrayList<Schedule> array = new ArrayList<>();
    private ArrayList<Forecast> listForecast = new ArrayList<>();
    private ArrayList<Schedule> schedule = new ArrayList<>();

    private Context mContext;

    /**
     * Fields to schedule, taken from the delegate in onCreate before getSchedules walks them.
     */
    private ArrayList<Field> listFF = new ArrayList<>();

    @SuppressLint("SimpleDateFormat")
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.schedule_list_view);
        mContext = this;
        scheduleViewController = this;

        ActionBar actionBar = getSupportActionBar();
        // The light status bar flag is only defined from API 23 on, so older devices skip both
        // calls and keep the default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            this.getWindow().setStatusBarColor(ContextCompat.getColor(mContext, R.color.White));
        }

        actionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(mContext, R.color.White)));
        actionBar.setTitle("Results");
        actionBar.setDisplayHomeAsUpEnabled(true);

        listView = (ListView)findViewById(android.R.id.list);
        act = (ProgressBar)findViewById(R.id.progressBar1);
        linear = (LinearLayout)findViewById(R.id.linear1);

        Button b = (Button)findViewById(R.id.Button2);
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
        Date today = new Date();
        String dataHoje = dateFormat.format(today);

        // Fourteen days in milliseconds is 1,209,600,000, which still fits in an int. The label
        // therefore runs from today to two weeks later, both in MM/dd/yyyy form.
        Date endDate = new Date(today.getTime() + (1000 * 60 * 60 * 24*14));
        String data2 = dateFormat.format(endDate);

        b.setText(dataHoje+ " to "+ data2);

        listFF = appDelegate.getFieldsToSchedule();

        // Requests start only after listFF has been taken from the delegate, since getSchedules
        // iterates over it.
        getSchedules();

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Needs at least one schedule in the delegate's list, because it reads the last entry through
     * size()-1. It hides the loading container, appends a field header, the result with its daily
     * text and a row of five delays, then binds a new adapter over the whole items list.
     */
    public void setList(){
        linear.setVisibility(View.GONE);
        Schedule temp = appDelegate.getListSchedule().get(appDelegate.getListSchedule().size()-1);

        items.add(new SectionItemSample(temp.getFieldName()));
        items.add(new EntryItem2(temp.getResult(), "", "Daily schedule: "+temp.getResultDaily(), 0));
        items.add(new IrrigationDelaysEntryItem(temp.getDelay1(),temp.getDelay2(),temp.getDelay3(),temp.getDelay4(),temp.getDelay5()));

        adapter = new EntryAdapter3(mContext, items);
        listView.setAdapter(adapter);

        // Publishes listForecast to the delegate. Nothing in this class adds to it.
        appDelegate.setListForecast(listForecast);
    }

    /**
     * Closes with no transition animation and clears the static reference, matching the back and
     * home paths.
     */
    public void handleClick(View v){
        overridePendingTransition(0, 0);
        finish();
        setScheduleViewController(null);
    }

    @Override
    public void onBackPressed()
    {
        // After the default back handling, drops the exit animation and clears the static
        // reference.
        super.onBackPressed();
        overridePendingTransition(0, 0);
        finish();
        setScheduleViewController(null);
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_schedule, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean result = true;

        switch (item.getItemId()) {

            case android.R.id.home:
                finish();
                setScheduleViewController(null);
                break;

            case R.id.menu_tool:
                // The delegate flags are set before startActivity, so they already hold these
                // values when the forecast screen is created.
                appDelegate.setFromResult(true);
                appDelegate.setForecastFromMenu(false);
                Intent forecastIntent = new Intent(mContext, ForecastViewController.class);
                mContext.startActivity(forecastIntent);
                overridePendingTransition(0, 0);

                break;

            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    /**
     * Hides the loading container and shows a warning dialog. Its OK button closes the screen and
     * clears the static reference.
     */
    public void connectionError (){
        linear.setVisibility(View.GONE);
        AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
        alertDialog.setTitle("Warning.");
        alertDialog.setMessage("It was not possible to connect with the server. Please check your internet connection and try again.");
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                finish();
                setScheduleViewController(null);
            }
        });
        alertDialog.setIcon(R.drawable.ic_launcher);
        alertDialog.show();
    }

    /**
     * Returns true once connect() completes within timeout milliseconds. Any exception, such as a
     * malformed URL or a timeout, gives false. No data is read from the connection.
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
     * Empties the shared schedule list in doInBackground, off the UI thread. onPostExecute then
     * builds the list through setList on the UI thread.
     */
    private class PostTask extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {

            schedule.removeAll(schedule);
            for (int i =0; i< listFF.size();i++){

                Field f = listFF.get(i);
            }

            return "finished";
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            setList();
        }
    }

    /**
     * Starts one GetSchedule request per field, passing the field's spacing, rate, pattern, soil,
     * trigger and station values along with its ids. An empty listFF starts none.
     */
    public void getSchedules(){
        for (int i =0; i< listFF.size();i++) {

            Field f = listFF.get(i);

            // A stored field capacity, or a name with no number in brackets, is passed as is.
            // Otherwise both the capacity and the plain name are split out of the soil type name.
            if (f.getSoiltype().getFieldCapacity() != null || !f.getSoiltype().getName().matches(SoilType.NAME_WITH_FIELD_CAPACITY)){
            new GetSchedule().get(mContext, f.getBtrow(), f.getInrow(), f.getRate(), f.getDiameter(), f.getPattern(), f.getEf(), f.getSoiltype().getName(), f.getSoiltype().getFieldCapacity(), f.getSoiltype().getSoilId(), f.getIrrigationD(), f.getTriggerD(), f.getStationid(), f.getId(), f.getUserid(), f.getDescricao());
            }else {
                // Field capacity is read from the parentheses in the soil type name, e.g. "Name (0.10)"
                Double soilTypeFieldCapacity = Double.parseDouble(f.getSoiltype().getName().substring(f.getSoiltype().getName().indexOf('(') + 1, f.getSoiltype().getName().indexOf(')')));
                // Cuts from one character before "(" to the end, so "Sand (0.10)" becomes "Sand".
                String soilTypeName = f.getSoiltype().getName().replace(f.getSoiltype().getName().substring(f.getSoiltype().getName().indexOf("(") - 1), "");
                // This branch is reached only when the stored capacity is null and the name
                // matches NAME_WITH_FIELD_CAPACITY. That match is the only check that the name
                // holds a '(' with a character before it and a later ')', which the two parse
                // steps above rely on. The parsed capacity and the trimmed name are then sent in
                // place of the raw name and the null capacity.
                new GetSchedule().get(mContext, f.getBtrow(), f.getInrow(), f.getRate(), f.getDiameter(), f.getPattern(), f.getEf(), soilTypeName, soilTypeFieldCapacity, f.getSoiltype().getSoilId(), f.getIrrigationD(), f.getTriggerD(), f.getStationid(), f.getId(), f.getUserid(), f.getDescricao());

            }
        }
    }

    /**
     * Runs once schedules are in the delegate and does the same work as setList.
     */
    public void schedulesLoaded() {
        setList();
    }

    /**
     * Hides only the progress bar, leaving the linear container as it is, then shows the shared
     * connection error message.
     */
    public void scheduleLoadedFailed() {
        act.setVisibility(View.GONE);
        ErrorMessages message = new ErrorMessages();
        message.errorMessage(mContext,message.getConnectionError());
    }

    public static ScheduleViewController getScheduleViewController() {
        return scheduleViewController;
    }

    public static void setScheduleViewController(ScheduleViewController scheduleViewController) {
        ScheduleViewController.scheduleViewController = scheduleViewController;
    }

}
