/*
 * Shows the user's fields grouped under their stations in a portrait list, with a "Generate
 * schedule" row closing each group and a footer that counts the fields. All data comes from the
 * shared AppDelegate singleton. onCreate builds the list at once when AppDelegate already holds
 * fields, and otherwise calls GetFields.get with the current user's id; fieldsLoaded rebuilds the
 * list on demand. Tapping a field stores it and its station in AppDelegate and opens
 * EditFieldViewController. Tapping a schedule row stores that group's fields and opens
 * ScheduleViewController, and the add button opens SelectStationViewController.
 */
package org.valtebex.ViewControllers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.valtebex.Get.GetFields;
import org.valtebex.ListSetup.EntryAdapter;
import org.valtebex.ListSetup.EntryItem;
import org.valtebex.ListSetup.Item;
import org.valtebex.ListSetup.ListItemAction;
import org.valtebex.ListSetup.SectionItemSample;
import org.valtebex.Model.Field;
import org.valtebex.Model.Station;
import org.valtebex.Util.AppDelegate;
import org.valtebex.citrus.R;

public class FieldsViewController extends AppCompatActivity {

    private static final String TAG = "FieldsViewController";
    ListView listView;
    TextView footerLabel;
    Context mContext;
    View footerView;
    EntryAdapter adapter;
    AppDelegate appDelegate = AppDelegate.getInstance();
    /**
     * Rows handed to EntryAdapter, in display order; the click listener indexes this list directly
     * with the tapped row's position.
     */
    ArrayList<Item> items = new ArrayList<Item>();
    private ArrayList<Field> listF = new ArrayList<Field>();
    /**
     * Fields reordered so each station's fields sit together, holding only fields whose station id
     * matches a loaded station; the index stored in each EntryItem points into this list.
     */
    private ArrayList<Field> listF2 = new ArrayList<Field>();
    private ArrayList<Station> stations = new ArrayList<Station>();
    String resultRegister;
    /**
     * One list of fields per station group, indexed by the section number carried by each schedule
     * row.
     */
    private ArrayList<ArrayList<Field>> fieldsRegistered = new ArrayList<ArrayList<Field>>();


    /**
     * A static reference to the live screen, reachable through getFieldsViewController and cleared
     * when the screen is destroyed.
     */
    private static FieldsViewController fieldsViewController;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fields_view);
        mContext = this;
        fieldsViewController = this;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(ContextCompat.getColor(mContext, R.color.White));
        }
        ActionBar actionBar = this.getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayUseLogoEnabled(false);
        actionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(mContext, R.color.White)));

        actionBar.setTitle("Fields");
        listView = (ListView) findViewById(R.id.list);


        // The footer is added before setupList sets the adapter, and is added as not selectable.
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        footerView = inflater.inflate(R.layout.list_item_text_bottom, null, false);
        footerView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.sectionBackground));
        footerLabel = (TextView) footerView.findViewById(R.id.main_label);
        footerLabel.setTextSize(14);
        footerLabel.setTextColor(Color.GRAY);
        footerLabel.setTypeface(null, Typeface.NORMAL);
        listView.addFooterView(footerView, null, false);

        // With fields already cached the list is built at once; otherwise no rows are built here,
        // and the list is filled when fieldsLoaded runs.
        if(appDelegate.getListFields().size()>0){
            setupList();
        }else{
            getFields();
        }
    }


    public void setupList() {
        // On the first call adapter is still null, so both lists are cleared only when items
        // already holds rows from an earlier build.
        if (items.size() > 0) {
            items.clear();
            adapter.clear();
        }

        listF = appDelegate.getListFields();
        stations = appDelegate.getListStations();

        List<String> header = new ArrayList<String>();
        List<String> headerid = new ArrayList<String>();

        // Walks stations in stored order and copies each one's matching fields in stored order, so
        // a field with no matching station is left out. The name check adds each station's header
        // once, but it also skips a station whose name equals the previous one, and that station's
        // fields then merge into the group before it.
        listF2 = new ArrayList<Field>();
        String anterior2 = "N";
        for (int j=0;j<stations.size();j++){
            for (int i = 0; i < listF.size(); i++) {
                if (stations.get(j).getId() == (listF.get(i).getStationid())) {
                    listF2.add(listF.get(i));
                    if(!anterior2.equals(stations.get(j).getName())) {
                        header.add(stations.get(j).getName());
                        headerid.add(stations.get(j).getId()+"");
                        anterior2 = stations.get(j).getName();
                    }

                }
            }
        }

        // Second pass emits rows. Example: stations A(id 1) and B(id 2), f1 at station 2, f2 and
        // f3 at station 1 give listF2 [f2, f3, f1], rows A, f2, f3, schedule 0, B, f1, schedule 1,
        // and fieldsRegistered [[f2, f3], [f1]].
        String anterior ="N";
        Integer section=0;
        fieldsRegistered = new ArrayList<ArrayList<Field>>();

        ArrayList<Field> fields = new ArrayList<Field>();
        for (int i = 0; i < listF2.size(); i++) {
            for (int j=0;j<header.size();j++){
                if (headerid.get(j).equals(listF2.get(i).getStationid()+"") && !anterior.equals(header.get(j).toString())) {
                    // The first header has no earlier group to close; every later header first
                    // closes the previous group with its schedule row.
                    if (i != 0) {
                        items.add(new ListItemAction("Generate schedule", section));
                        fieldsRegistered.add(fields);
                        fields = new ArrayList<Field>();
                        section++;
                    }
                    items.add(new SectionItemSample(header.get(j)));
                    anterior = header.get(j);
                }

            }
            fields.add(listF2.get(i));
            // The fifth argument is the index into listF2 and the sixth the field id; the soil
            // type shows its field capacity in brackets only when that value is not null.
            items.add(new EntryItem(listF2.get(i).getDescricao(),
                    "Between-row: "+listF2.get(i).getBtrow()+"  In-Row: "+listF2.get(i).getInrow()+
                            "  Diameter: "+listF2.get(i).getDiameter()+"  Rate: "+listF2.get(i).getRate(),
                    "Pattern: "+listF2.get(i).getPattern()+"   Efficiency: "+listF2.get(i).getEf()+"  SoilType: "+(listF2.get(i).getSoiltype().getFieldCapacity()!=null? listF2.get(i).getSoiltype().getName()+" ("+listF2.get(i).getSoiltype().getFieldCapacity()+")" : listF2.get(i).getSoiltype().getName()),
                    "Irrigation Depth: "+listF2.get(i).getIrrigationD()+"\'\'  Trigger Depth: "+listF2.get(i).getTriggerD()+"\'\'",
                    i,
                    listF2.get(i).getId()));

        }

        // The last group is always stored, even when empty, but it gets a schedule row only when
        // it has fields, so every schedule row points at a non-empty group.
        fieldsRegistered.add(fields);
        if (fields.size() > 0) {
            items.add(new ListItemAction("Generate schedule", section));
        }

        adapter = new EntryAdapter(mContext, items);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                // Header rows do nothing. The row id is read as the section number for schedule
                // rows and as the listF2 index for field rows, so the adapter's ids must carry the
                // numbers each row was built with.
                if (!items.get(position).isSection()) {
                    if (items.get(position).isItemAction()) {
                        getSchedule(id);
                    } else {
                        EntryItem ii = (EntryItem) items.get(position);

                        appDelegate.setSelectedField(listF2.get((int) id));

                        // Of all the stations scanned, the last one whose id matches the field's
                        // station is selected; with no match the earlier selection stays.
                        for (int i = 0; i < appDelegate.getListStations().size(); i++) {
                            Station s = appDelegate.getListStations().get(i);
                            if (appDelegate.getSelectedField().getStationid() == s.getId()) {
                                appDelegate.setSelectedStation(s);
                            }

                        }
                        Intent Details = new Intent(mContext, EditFieldViewController.class);

                        // The field id is passed as a string extra under "codigo" and the title
                        // under "field".
                        String pen = ii.idField + "";
                        Details.putExtra("codigo", pen);
                        Details.putExtra("field", ii.title);
                        mContext.startActivity(Details);

                    }
                }

            }
        });

        String s;
        // The count covers all cached fields, so it can exceed the rows shown when some fields
        // match no station.
        if (appDelegate.getListFields().size() == 0) {
            s = mContext.getString(R.string.no_field_registered);
        } else if (appDelegate.getListFields().size() == 1) {
            s = appDelegate.getListFields().size() + " " + mContext.getString(R.string.field_listed);
        } else {
            s = appDelegate.getListFields().size() + " " + mContext.getString(R.string.fields_listed);
        }
        footerLabel.setText(s);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_fields, menu);
        return true;
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The zero transition removes the exit animation, and the static reference is
                // dropped right away rather than waiting for onDestroy.
                overridePendingTransition(0, 0);
                finish();
                setFieldsViewController(null);
                return true;
            case R.id.action_add:
                addField(listView);
                return true;
        }


        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Copies the chosen group into a fresh AppDelegate list, selects the station of the group's
     * first field, and opens the schedule screen with that station's id as a string extra. The
     * last matching station is the one selected, and with no match the earlier selection stays.
     * section must be a valid index into fieldsRegistered and its group must hold at least one
     * field, which the rows built by setupList ensure.
     */
    public void getSchedule(long section){
        ArrayList<Field> fieldsR = fieldsRegistered.get((int) section);

        appDelegate.setFieldsToSchedule(new ArrayList<Field>());
        for (int i =0;i<fieldsR.size();i++){
            Field f = fieldsR.get(i);
            appDelegate.getFieldsToSchedule().add(f);

        }
        for (int i =0;i<appDelegate.getListStations().size();i++){
            Station s = appDelegate.getListStations().get(i);
            if(s.getId() == fieldsR.get(0).getStationid()){
                appDelegate.setSelectedStation(s);
            }

        }

        Intent intent = new Intent(mContext, ScheduleViewController.class);
        intent.putExtra("station",appDelegate.getSelectedStation().getId()+"");
        mContext.startActivity(intent);

    }

    /**
     * Builds no rows itself; the list is filled only when fieldsLoaded or setupList runs.
     */
    public void getFields() {
        GetFields f2 = new GetFields();
        f2.get(mContext, appDelegate.getCurrentUser().getId());

    }

    /**
     * Rebuilds every row from the current AppDelegate data, replacing rows from any earlier build.
     */
    public void fieldsLoaded() {
        setupList();

    }

    /**
     * The view argument is not read; the menu handler passes the list view.
     */
    public void addField(View v) {
        Intent selectStationIntent = new Intent(mContext, SelectStationViewController.class);
        mContext.startActivity(selectStationIntent);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0, 0);
        finish();
        setFieldsViewController(null);
    }


    // Also covers a screen that the system closes: no callback reaches a destroyed screen.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        setFieldsViewController(null);
    }

    /**
     * Returns null when no screen is live or it has been closed, so callers must check before
     * using it.
     */
    public static FieldsViewController getFieldsViewController() {
        return fieldsViewController;
    }

    public static void setFieldsViewController(FieldsViewController fieldsViewController) {
        FieldsViewController.fieldsViewController = fieldsViewController;
    }
}
