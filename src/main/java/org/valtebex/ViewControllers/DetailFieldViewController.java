/*
 * Lists the fields that belong to one station and hands one or all of them to the scheduling
 * screen. The station code arrives as the "codigo" string extra; initializeData filters the shared
 * field list from AppDelegate against it, and setupList builds a header row plus one entry per
 * matching field. Tapping a row or the schedule-all button stores an emptied schedule list and the
 * chosen fields in AppDelegate, then starts ScheduleViewController with the code. fieldsLoaded and
 * fieldsLoadFailed let callers refresh the list or report a connection error, reaching the open
 * screen through the static instance.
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.valtebex.ListSetup.EntryAdapter;
import org.valtebex.ListSetup.EntryItem;
import org.valtebex.ListSetup.Item;
import org.valtebex.ListSetup.SectionItemSample;
import org.valtebex.Model.Field;
import org.valtebex.Model.Schedule;
import org.valtebex.Util.AppDelegate;
import org.valtebex.Util.ErrorMessages;
import org.valtebex.citrus.R;

public class DetailFieldViewController extends AppCompatActivity {

    private static final String TAG = "DetailFieldViewControll";
    EntryAdapter adapter;
    private AppDelegate appDelegate = AppDelegate.getInstance();
    private Context mContext;
    private static DetailFieldViewController activityInstance;
    private List<Field> listF=new ArrayList<Field>();
    private ArrayList<Field> listFF=new ArrayList<Field>();
    private ArrayList<Schedule> schedule=new ArrayList<>();
    ArrayList<Item> items = new ArrayList<Item>();
    ListView listView;
    private String codig;
    String resultRegister;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        String title1 = intent.getStringExtra("station");
        String cod = intent.getStringExtra("codigo");
        // codig must be set before initializeData runs, because the filter compares each field's
        // station id against it.
        codig=cod;

        this.setContentView(R.layout.detail_field_view);

        mContext=this;
        activityInstance = this;

        ActionBar actionBar = getSupportActionBar();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(ContextCompat.getColor(mContext, R.color.White));
        }

        actionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(mContext, R.color.White)));

        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(title1);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        listView = (ListView) findViewById(android.R.id.list);

        // initializeData fills listFF, which setupList then reads, so this order is required.
        initializeData();
        setupList();
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();

        // Zero resources turn off the exit animation; the up-arrow path does the same.
        overridePendingTransition(0, 0);

        finish();
        this.setActivityInstance(null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_detail_field, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                overridePendingTransition(0,0);
                finish();
                this.setActivityInstance(null);
                return true;
            // Opens DetailViewController for the selected station, falling back to the name
            // "Field" and id 0 when AppDelegate has no station selected.
            case R.id.action_input:
                Intent intent = new Intent(mContext, DetailViewController.class);
                intent.putExtra("station", (appDelegate.getSelectedStation() != null ? appDelegate.getSelectedStation().getName() : "Field"));
                intent.putExtra("codigo", (appDelegate.getSelectedStation() != null ? appDelegate.getSelectedStation().getId() : 0));
                mContext.startActivity(intent);
                return true;
        }

        return super.onOptionsItemSelected(item);
    }


    public void setupList() {

        // The previous adapter is emptied and a fresh items list and adapter are built, so
        // fieldsLoaded can call this repeatedly.
        if(this.adapter != null ) {
            this.adapter.clear();
        }
        this.items = new ArrayList<Item>();
        this.items.add(new SectionItemSample("Registered fields"));
        for(int i=0;i<listFF.size();i++){

            // Row i of listFF becomes list position i+1 and carries i and the field id. The soil
            // text adds the field capacity in parentheses only when it is non-null, e.g. name Sand
            // with capacity 0.1 gives "SoilType: Sand (0.1)". Depths are followed by two single
            // quotes.
            this.items.add(new EntryItem(listFF.get(i).getDescricao(),"Between-row: " + listFF.get(i).getBtrow() + "  In-Row: " + listFF.get(i).getInrow() + "  Diameter: " + listFF.get(i).getDiameter() + "  Rate: " + listFF.get(i).getRate(), "Pattern: "+listFF.get(i).getPattern()+"   Efficiency: "+listFF.get(i).getEf()+
                    "  SoilType: "+(listFF.get(i).getSoiltype().getFieldCapacity() != null ? listFF.get(i).getSoiltype().getName() + " (" + listFF.get(i).getSoiltype().getFieldCapacity() + ")":listFF.get(i).getSoiltype().getName()), "Irrigation Depth: "+listFF.get(i).getIrrigationD()+"''  Trigger Depth: "+listFF.get(i).getTriggerD()+"''",i,listFF.get(i).getId()));
        }

        adapter = new EntryAdapter(this, this.items);
        listView.setAdapter(adapter);

        // setOnClickListener replaces any earlier listener, so repeated setupList calls do not
        // stack handlers.
        Button  scheduleAllButton = (Button) findViewById(R.id.button1);
        scheduleAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empties the list in place; the same emptied list is then handed to AppDelegate,
                // so scheduling starts with no entries.
                schedule.removeAll(schedule);
                    Intent scheduleIntent = new Intent(mContext, ScheduleViewController.class);
                    appDelegate.setListSchedule(schedule);
                    // Schedule-all passes every field matched for this station.
                    appDelegate.setFieldsToSchedule(listFF);
                    scheduleIntent.putExtra("station", codig);
                    mContext.startActivity(scheduleIntent);

            }

        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(!DetailFieldViewController.this.items.get(position).isSection()) {
                    // the section header occupies position 0
                   final Field f=listFF.get(position-1);
                    Intent scheduleIntent = new Intent(mContext, ScheduleViewController.class);
                    // A one-element list limits the scheduling screen to the tapped field.
                    final ArrayList<Field> fieldsToSchedule = new ArrayList<>();
                    fieldsToSchedule.add(f);

                    schedule.removeAll(schedule);
                    appDelegate.setListSchedule(schedule);
                    appDelegate.setFieldsToSchedule(fieldsToSchedule);
                    scheduleIntent.putExtra("station", codig);
                    mContext.startActivity(scheduleIntent);
                }
            }
        });
    }


    public void initializeData(){
        listF=appDelegate.getListFields();
        listFF = new ArrayList<Field>();
        for (int i = 0; i < listF.size(); i++) {
            Field tempField = listF.get(i);
            // String.valueOf turns the station id into text so it can match the string extra, e.g.
            // 12 becomes "12". If no "codigo" extra was sent, codig is null, equals is always
            // false and listFF stays empty.
            String stationId = String.valueOf(tempField.getStationid());

            if (stationId.equals(codig)) {
                listFF.add(tempField);
            }
        }
    }

    /**
     * Re-runs the filter and rebuild, so fields added to AppDelegate after the screen opened
     * appear without reopening it.
     */
    public void fieldsLoaded() {
        initializeData();
        setupList();
    }

    public void fieldsLoadFailed() {
        // Shows the connection-error text from ErrorMessages through its errorMessage helper,
        // leaving the current list untouched.
        ErrorMessages message = new ErrorMessages(mContext);
        message.errorMessage(mContext, message.getConnectionError());
    }

    /**
     * Returns null unless a DetailFieldViewController has passed through onCreate and has not
     * since cleared the field on back or up.
     */
    public static DetailFieldViewController getActivityInstance() {
        return activityInstance;
    }


    public static void setActivityInstance(DetailFieldViewController activityInstance) {
        DetailFieldViewController.activityInstance = activityInstance;
    }


}
