/*
 * Shows a portrait-only About screen. onCreate styles the bars, builds a footer with a
 * name-and-date line and a version line, then calls setList. setList fills items with text, link,
 * section, blank and option rows, binds them through ListAdapterAbout and installs the click
 * listener. A tap is matched by its row id to either a browser intent for a web address or an
 * explicit intent for the resources, disclaimer or contact screen. A static field holds the live
 * instance: onCreate sets it, and the up button, back press and onDestroy clear it.
 */
package org.valtebex.ViewControllers;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Date;

import org.valtebex.ListSetup.Item;
import org.valtebex.ListSetup.ListAdapterAbout;
import org.valtebex.ListSetup.ListItemAbout;
import org.valtebex.ListSetup.ListItemAboutDetail;
import org.valtebex.ListSetup.ListItemAboutOptions;
import org.valtebex.ListSetup.ListItemBlank;
import org.valtebex.ListSetup.SectionItem;
import org.valtebex.Util.AppDelegate;
import org.valtebex.Util.DateMethods;
import org.valtebex.citrus.R;

public class AboutViewController extends AppCompatActivity {

    private static final String TAG = "AboutViewController";

    /**
     * Shared singleton, used here only for the year format of the footer date.
     */
    AppDelegate appDelegate = AppDelegate.getInstance();

    TextView t;
    Button saveButton;
    Button deleteButton;


    Typeface tf;
    ProgressBar progress;
    Context mContext;

    ListView listview;

    View footerView;
    TextView footerLabel;
    TextView versionLabel;

    DateMethods dateMethods;

    /**
     * Row models in display order. setList clears and refills this list and hands it to the
     * adapter, and the click switch depends on this exact order.
     */
    ArrayList<Item> items = new ArrayList<Item>();
    ListAdapterAbout adapter;

    private static AboutViewController activityInstance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_view);

        mContext = this;
        // Kept in a static field so other code can reach the open screen through
        // getActivityInstance; it is reset to null when the screen is destroyed.
        activityInstance = this;
        // Locks the screen to portrait whatever the device rotation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The light status bar flag needs API 23. It makes the status bar icons dark so they stay
        // visible on the white bar set on the next line, while older releases keep their default
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(ContextCompat.getColor(mContext,R.color.White));
        }

        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(mContext,R.color.White)));

        listview = (ListView) findViewById(android.R.id.list);
        dateMethods = new DateMethods(mContext);

        getSupportActionBar().setTitle("About");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so nothing is attached yet; the footer joins the list only
        // through addFooterView below.
        footerView =  inflater.inflate(R.layout.list_item_text_bottom,null,false);
        footerView.setBackgroundColor(mContext.getResources().getColor(R.color.grey_50));

        footerLabel = (TextView) footerView.findViewById(R.id.main_label);
        footerLabel.setTextSize(14);
        footerLabel.setTextColor(Color.GRAY);
        footerLabel.setBackgroundColor(mContext.getResources().getColor(R.color.grey_50));
        footerLabel.setTypeface(null, Typeface.NORMAL);


        versionLabel = (TextView) footerView.findViewById(R.id.second_label);
        versionLabel.setTextSize(14);
        versionLabel.setTextColor(Color.GRAY);
        versionLabel.setBackgroundColor(mContext.getResources().getColor(R.color.grey_50));
        versionLabel.setTypeface(null, Typeface.NORMAL);

        // Added before setList sets the adapter, which older Android releases require for list
        // footers.
        listview.addFooterView(footerView);

        setList();
    }

    public void setList() {
        // Clearing first lets setList run again without duplicating rows. Each call also builds a
        // new adapter and a new click listener.
        items.clear();

        items.add(new ListItemAbout("Smartirrigation Apps","This project focuses on the development of Smartphone apps for citrus, cotton, strawberry, and urban lawn to provide real-time and forecasting information that can then be used for more efficient irrigation and water conservation.","smartirrigationapps.org"));
        items.add(new ListItemAboutDetail("ValteBex", "valtebex.org",R.drawable.valtebex_logo));
        items.add(new ListItemAboutDetail("University of Florida - IFAS","ifas.ufl.edu",R.drawable.uf_logo));
        items.add(new ListItemAboutDetail("University of Georgia","uga.edu",R.drawable.uga_dark_logo));
        items.add(new ListItemAboutDetail("USDA","usda.gov",R.drawable.usda_logo));
        items.add(new ListItemAboutDetail("NIFA","nifa.usda.gov",R.drawable.nifa_logo));

        // This header sits at index 6 and the development header below at index 10. Neither has a
        // case in the click switch, so tapping them does nothing.
        items.add(new SectionItem("Weather data sources"));
        items.add(new ListItemAboutDetail("NWS", "weather.gov",R.drawable.nws_logo));
        items.add(new ListItemAboutDetail("FAWN", "fawn.ifas.ufl.edu",R.drawable.fawn_logo));
        items.add(new ListItemAboutDetail("AEMN", "georgiaweather.net",R.drawable.aemn_logo));


        items.add(new SectionItem(getResources().getString(R.string.development)));
        items.add(new ListItemAboutDetail(getResources().getString(R.string.austn) ,getResources().getString(R.string.austn_website), R.drawable.ic_austn_logo));

        // Blank rows at indices 12, 14 and 16 space out the three option rows at 13, 15 and 17.
        items.add(new ListItemBlank());

        items.add(new ListItemAboutOptions("Development resources"));
        items.add(new ListItemBlank());

        items.add(new ListItemAboutOptions("Disclaimer"));
        items.add(new ListItemBlank());

        items.add(new ListItemAboutOptions("Contact"));

        footerLabel.setVisibility(View.VISIBLE);
        // Joins the app name string with today's date, rendered in the year format from
        // AppDelegate, so the year shown follows the device clock.
        footerLabel.setText(mContext.getString(R.string.smart_irrigations_apps) + " " + dateMethods.dateToString(new Date(),appDelegate.getDateFormatYear()));
        versionLabel.setVisibility(View.VISIBLE);
        versionLabel.setText("v1.3.1");

        adapter = new ListAdapterAbout(this, items);
        listview.setAdapter(adapter);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The switch treats the row id as a position in items, and each case value equals
                // the index of its row as added in setList. Reordering or inserting rows there
                // means renumbering these cases. Ids with no case, such as the headers and blank
                // rows, fall through and do nothing.
                int cellIndex = (int) id;
                String url;

                switch (cellIndex) {
                    case (0):
                        url = "http://smartirrigationapps.org";
                        // Implicit view intent: the system picks an installed app that handles web
                        // addresses to open it.
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                        break;

                    case (1):
                        url = "http://valtebex.org";
                        i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                        break;

                    case (2):
                        url = "https://ifas.ufl.edu/";
                        i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                        break;

                    case (3):
                        url = "http://uga.edu";
                        i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                        break;
                    case (4):
                        url = "http://usda.gov";
                        i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                        break;
                    case (5):
                        url = "http://www.nifa.usda.gov/";
                        i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                        break;
                    case (7):
                        url = "http://weather.gov";
                        i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                        break;
                    case (8):
                        url = "http://fawn.ifas.ufl.edu";
                        i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                        break;
                    case (9):
                        url = "http://georgiaweather.net";
                        i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                        break;

                    case (11):
                        // This address comes from a string resource rather than a literal, like
                        // the developer row built from resources in setList.
                        url = mContext.getResources().getString(R.string.austn_url);
                        i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                        break;


                    // The option rows open other screens of this app through explicit intents, and
                    // this screen stays beneath them on the back stack.
                    case (13): {
                        Intent intent = new Intent();
                        intent.setClass(mContext, ResourcesViewController.class);
                        startActivity(intent);
                        break;
                    }
                    case (15): {
                        Intent intent = new Intent();
                        intent.setClass(mContext, DisclaimerViewController.class);
                        startActivity(intent);
                        break;
                    }
                    case (17): {
                        Intent intent = new Intent();
                        intent.setClass(mContext, ContactViewController.class);
                        startActivity(intent);
                        break;
                    }
                }

            }
        });
    }

    @Override
    public void onBackPressed() {
        // Clearing the static instance here drops it as soon as the user leaves, before onDestroy
        // runs.
        super.onBackPressed();
        finish();
        setActivityInstance(null);
    }

    /**
     * Opens the same address as row 0. The View argument is unused, which is the form Android
     * expects for a click handler bound from a layout.
     */
    public void openUrl(View v) {
        String url = "http://smartirrigationapps.org";
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow enabled in onCreate arrives as android.R.id.home. It closes this screen
            // instead of navigating to a parent, and returning true marks the event as handled.
            case android.R.id.home:
                this.finish();
                setActivityInstance(null);
                return true;
        }

        // Any other menu item gets the default handling.
        return super.onOptionsItemSelected(item);
    }

    // Also covers a screen that the system closes: no callback reaches a destroyed screen.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        setActivityInstance(null);
    }

    /**
     * Returns the instance set in onCreate, or null once the screen is destroyed.
     */
    public static AboutViewController getActivityInstance() {
        return activityInstance;
    }

    /**
     * Public so other code can replace or clear the stored instance; this screen itself passes
     * null on each exit path.
     */
    public static void setActivityInstance(AboutViewController activityInstance) {
        AboutViewController.activityInstance = activityInstance;
    }

}
