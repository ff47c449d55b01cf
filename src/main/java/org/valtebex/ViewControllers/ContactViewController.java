/*
 * Shows a fixed list of two contacts and opens a mail composer when a contact row is tapped.
 * onCreate builds the contact models into arrayContacts, then setList turns them into adapter rows
 * separated by blank rows. The click listener reads back the adapter item at the tapped position
 * to build a mailto address. A static field holds the open instance for getActivityInstance, and
 * the back, up and destroy paths all clear it.
 */
package org.valtebex.ViewControllers;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

import org.valtebex.ListSetup.Item;
import org.valtebex.ListSetup.ListAdapterContact;
import org.valtebex.ListSetup.ListItemBlank;
import org.valtebex.ListSetup.ListItemContact;
import org.valtebex.Model.Contact;
import org.valtebex.Util.AppDelegate;
import org.valtebex.citrus.R;

public class ContactViewController extends AppCompatActivity {

    private static final String TAG = ContactViewController.class.getSimpleName();
    /**
     * Set in onCreate and cleared in onDestroy, so it is null whenever this screen is not open.
     */
    private static ContactViewController activityInstance;
    private AppDelegate appDelegate = AppDelegate.getInstance();
    private Context mContext;
    ListView listView;
    Button saveButton, deleteButton;
    ProgressBar progress;
    TextView t;
    ListAdapterContact adapter;
    AppDelegate app;
    ArrayList<Item> items = new ArrayList<>();
    ArrayList<Contact> arrayContacts = new ArrayList<Contact>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_view);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mContext=this;
        activityInstance = this;

        ActionBar actionBar = getSupportActionBar();
        // The light status-bar flag needs API 23, so on older devices both the flag and the white
        // status bar are skipped and the theme colours remain.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(ContextCompat.getColor(mContext, R.color.White));
        }
        actionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(mContext, R.color.White)));

        getSupportActionBar().setTitle("Contact");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        listView = (ListView)findViewById(android.R.id.list);
        // Ids 1 and 3 are stored on the models, but setList passes no id into the rows, so they
        // play no part in display or tapping.
        Contact c1 = new Contact();
        c1.setContactId(1);
        c1.setName(mContext.getString(R.string.KatiMigliaccio));
        c1.setOrganization(mContext.getString(R.string.university_of_florida));
        c1.setDepartment(mContext.getString(R.string.ABED));
        c1.setPosition(mContext.getString(R.string.professor));
        c1.setEmail(mContext.getString(R.string.KatiMigliaccioEmail));
        c1.setPhone("(000) 000-0000");

        Contact c3 = new Contact();
        c3.setContactId(3);
        c3.setName(mContext.getString(R.string.KellyMorgan));
        c3.setOrganization(mContext.getString(R.string.university_of_florida));
        c3.setDepartment(mContext.getString(R.string.SFREC));
        c3.setPosition(mContext.getString(R.string.professor));
        c3.setEmail(mContext.getString(R.string.KellyMorganEmail));
        c3.setPhone("(000) 000-0000");

        arrayContacts.add(c1);
        arrayContacts.add(c3);

        // Must run after listView is looked up and arrayContacts is filled, since setList reads
        // both.
        setList();


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // adapter is the one most recently built by setList, so positions match the items
                // list laid out there.
                ListItemContact item = (ListItemContact)adapter.getItem(position);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The subject is already percent-encoded (%20 for the space) because Uri.parse
                // does not encode, and the body is left empty.
                Uri data = Uri.parse(
                        "mailto:" + item.getDetail4() +
                                "?subject=" + "Smartirrigation%20Citrus" + "&body=");
                intent.setData(data);
                startActivity(intent);
            }
        });
    }



    @Override
    public void onBackPressed() {

        super.onBackPressed();

        finish();//destroys this activity
        this.setActivityInstance(null);
    }


    /**
     * Clearing items first lets setList be called again without duplicating rows. With two
     * contacts the rows are blank, c1, blank, c3, blank, so the contacts sit at positions 1 and 3
     * of five.
     */
    public void setList() {
        items.clear();
        for(int i = 0; i < arrayContacts.size(); i ++) {
            Contact c = arrayContacts.get(i);
            items.add(new ListItemBlank());
            items.add(new ListItemContact(c.getName(), c.getPosition(), c.getOrganization(), c.getDepartment(), c.getEmail()));

        }
        items.add(new ListItemBlank());

        // A new adapter is built on each call and replaces whatever the list view held before.
        adapter = new ListAdapterContact(this, items);
        listView.setAdapter(adapter);
    }

    /**
     * Takes a View argument so it matches the shape of a view click handler; it hands a fixed web
     * address to whichever app handles ACTION_VIEW.
     */
    public void openUrl(View v) {
        String url = "http://project.example";
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // android.R.id.home is the up arrow enabled in onCreate.
            case android.R.id.home:
                finish();
                this.setActivityInstance(null);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }

    }


    @Override
    protected void onResume() {

        super.onResume();

    }


    // Also covers a screen that the system closes: no callback reaches a destroyed screen.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        setActivityInstance(null);
    }

    public static ContactViewController getActivityInstance() {
        return activityInstance;
    }

    public static void setActivityInstance(ContactViewController activityInstance) {
        ContactViewController.activityInstance = activityInstance;
    }

}
