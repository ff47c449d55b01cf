/*
 * Builds the home list of weather stations from the station and field lists held by AppDelegate.
 * Stations of type FAWN go under a Florida header and all others under a Georgia header, and each
 * row shows how many fields reference that station. Tapping a row stores the matching station as
 * the selected one in AppDelegate, then opens the field detail screen when any field points at it
 * and the plain station detail screen otherwise, passing the name and id as extras. The jump
 * button toggles between the top of the list and the second section, and the options menu opens
 * the app's other screens. The running instance is kept in a static field, set in onCreate and
 * cleared whenever the screen closes.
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

import org.valtebex.ListSetup.EntryAdapter3;
import org.valtebex.ListSetup.EntryItem2;
import org.valtebex.ListSetup.Item;
import org.valtebex.ListSetup.SectionItemSample;
import org.valtebex.Model.Field;
import org.valtebex.Model.Station;
import org.valtebex.Util.AppDelegate;
import org.valtebex.citrus.R;

public class ListViewController extends AppCompatActivity
{
	private static final String TAG = ListViewController.class.getSimpleName();
    /**
     * Static handle on the live screen, read through getListViewController; it is set in onCreate
     * and reset to null by handleClick and onBackPressed.
     */
    private static ListViewController listViewController;

    private AppDelegate appDelegate = AppDelegate.getInstance();
	private Context mContext;
	private ArrayList<Station> array = new ArrayList<>();
	private ArrayList<Field> fields = new ArrayList<>();
	ListView listView;
	EntryAdapter3 adapter;
	ArrayList<Item> items = new ArrayList<>();
	/**
	 * List index the jump button scrolls to. It starts at 1 and gains one per FAWN station, so
	 * with 3 FAWN stations listed first it becomes 4: the Florida header at 0, its rows at 1 to 3,
	 * and the Georgia header at 4.
	 */
	private int sectionPosition = 1;
	/**
	 * Toggle for the jump button: 1 means the next press scrolls to the top, 0 means it scrolls to
	 * sectionPosition.
	 */
	private int first = 1;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.list_view);
		mContext = this;
		listViewController = this;

		ActionBar actionBar;
		actionBar = this.getSupportActionBar();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(ContextCompat.getColor(mContext, R.color.White));
        }
		actionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(mContext, R.color.White)));
        actionBar.setElevation(2);

		getSupportActionBar().setTitle(mContext.getString(R.string.app_name));
		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		array = appDelegate.getListStations();
		fields = appDelegate.getListFields();

        listView = (ListView) findViewById(android.R.id.list);

		// One-shot markers that stay "N" until used, so each section header is added only when the
		// first station of its kind is met and lands wherever that station falls in AppDelegate's
		// order.
		String flag = "N";
		String flag2 = "N";
		for (int i = 0; i < array.size(); i++)
		{
			if (array.get(i).getType().equals("FAWN"))
			{
                sectionPosition += 1;
				if (flag.equals("N"))
				{
					items.add(new SectionItemSample("Florida stations"));
					flag = "S";
				}
			} else {
				if (flag2.equals("N")) {
					items.add(new SectionItemSample("Georgia stations"));
					flag2 = "S";
				}
			}
			String achou = "N";
			// Counts every field whose station id matches this station; 1 gives the label "1
			// field", 3 gives "3  fields", and none leaves the subtitle empty.
			int count = 0;
			for (int j = 0; j < fields.size(); j++)
			{
				if (array.get(i).getId() == fields.get(j).getStationid())
				{
					achou = "S";
					count++;
				}
			}
			if (achou.equals("S"))
			{
				if (count == 1)
				{
					// The id is stored in the item's tag as text so the click handler can parse it
					// back into the station id.
					items.add(new EntryItem2(array.get(i).getName(),""+array.get(i).getId(),count+"  field", 0));
				} else
				{
					items.add(new EntryItem2(array.get(i).getName(),""+array.get(i).getId(),count+"  fields", 0));
				}
			} else
			{
				items.add(new EntryItem2(array.get(i).getName(),""+array.get(i).getId(),"", 0));
			}
		}

		adapter = new EntryAdapter3(mContext,  items);
		listView.setAdapter(adapter);
		
		Button jumpButton = (Button) findViewById(R.id.Button01);
		jumpButton.setOnClickListener(new Button.OnClickListener()
		{
			public void onClick(View v)
			{
				if (first == 1)
				{
					listView.setSelection(0);
					first = 0;
				} else
				{
					listView.setSelection(sectionPosition);
					first = 1;
				}
			}
		});
		
		listView.setOnItemClickListener(new ListView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Section headers share the list, so only entry rows are handled; position indexes
				// items directly because no header or footer view is added to this list.
				if (!items.get(position).isSection()) // Is it an EntryItem?
				{
					EntryItem2 item = (EntryItem2) items.get(position);
					int station = Integer.parseInt(item.tag);
					int i;
					// Scans every station without stopping at a match, so if an id repeated, the
					// last match would become the selected station.
					for (i = 0; i < appDelegate.getListStations().size(); i++){
						Station s = appDelegate.getListStations().get(i);
						if (s.getId() == station){
							appDelegate.setSelectedStation(s);
						}
					}
					String achou = "N";
					// Reloads the fields from AppDelegate at tap time instead of reusing the copy
					// taken in onCreate, so the choice of detail screen reflects the current field
					// list.
					fields = appDelegate.getListFields();
					for (i = 0; i < fields.size(); i++){
						int st = fields.get(i).getStationid();
						if (st == station){
							achou = "S";
						}
					}
					if (achou.equals("S"))
					{
						Intent Details = new Intent(mContext, DetailFieldViewController.class);
						String pen = item.title;
						Details.putExtra("station", pen);
						String codigo = item.tag;
						Details.putExtra("codigo", codigo);
						mContext.startActivity(Details);
					} else
					{
						// Station without a field
						Intent Details = new Intent(mContext, DetailViewController.class);
						String pen = item.title;
						Details.putExtra("station", pen);
						String codigo = item.tag;
						Details.putExtra("codigo", codigo);
						mContext.startActivity(Details);
					}					
				}
			}
		});
	}
		
	public void handleClick(View v)
	{
		overridePendingTransition(0,0);
		this.finish();
        // Cleared after finish so getListViewController no longer hands out this closing screen.
        listViewController = null;
	}
	
	@Override
	public void onBackPressed()
	{
	    super.onBackPressed();
	    overridePendingTransition(0,0);
		this.finish();
        listViewController = null;
	}

	// #####################################################################################################################
	// Menu

	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.menu, menu);

		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean handled;

		switch (item.getItemId())
		{
			case R.id.menu_forecast:
				appDelegate.setForecastFromMenu(true);
				Intent forecastIntent = new Intent(mContext, ForecastViewController.class);
				mContext.startActivity(forecastIntent);
				overridePendingTransition(0,0);
				handled = true;
				break;
			case R.id.menu_fields:
				// With no current user, the fields item leads to the register-or-login screen
				// instead of the fields list.
				if(appDelegate.getCurrentUser() == null) {
					Intent manageFieldsIntent = new Intent(mContext, ManageFieldsViewController.class);
					mContext.startActivity(manageFieldsIntent);
					overridePendingTransition(0, 0);
				}
				else{
					Intent fieldsIntent = new Intent(mContext, FieldsViewController.class);
					mContext.startActivity(fieldsIntent);
					overridePendingTransition(0, 0);
				}
				handled = true;
				break;
			case R.id.menu_tool:
				handled = true;
				break;
			case R.id.menu_notifications:
				Intent notificationsIntent = new Intent(mContext, NotificationsViewController.class);
				mContext.startActivity(notificationsIntent);
				overridePendingTransition(0,0);
				handled = true;
				break;
			case R.id.menu_about:
				Intent aboutIntent = new Intent(mContext, AboutViewController.class);
				mContext.startActivity(aboutIntent);
				overridePendingTransition(0,0);
				handled = true;
				break;
			default:
				handled = super.onOptionsItemSelected(item);
				break;
		}

		return handled;
	}

	public static ListViewController getListViewController() {
		return listViewController;
	}

	public static void setListViewController(ListViewController listViewController) {
		ListViewController.listViewController = listViewController;
	}
}
