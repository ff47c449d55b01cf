/*
 * Lists weather stations from the shared AppDelegate, grouped under state headers, with a name
 * search and a footer that gives the count. configureView builds the view and ends with
 * initializeData, which shows cached stations at once or starts a GetStations request.
 * stationsLoaded, fieldsLoaded and their failure methods hide the spinner and then either rebuild
 * the list or show an error label. Each rebuild replaces items and creates a new adapter through
 * setupList. Tapping a station stores it as the delegate's selected station and opens a field
 * detail screen if it has fields, otherwise a plain detail screen.
 */
package org.valtebex.ViewControllers;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

import org.valtebex.Get.GetStations;
import org.valtebex.ListSetup.Item;
import org.valtebex.ListSetup.ListItemSearchStation;
import org.valtebex.ListSetup.SectionItem;
import org.valtebex.Model.Field;
import org.valtebex.Model.Station;
import org.valtebex.Util.AppDelegate;
import org.valtebex.Util.DateMethods;
import org.valtebex.Util.DescriptionMethods;
import org.valtebex.Util.ErrorMessages;
import org.valtebex.Util.SavePreferences;
import org.valtebex.citrus.R;

public class SelectStationMViewController extends AppCompatActivity {

	private static final String TAG = "SelectStationMViewContr";

	/**
	 * Points at the running screen from configureView until dismissView clears it. The click
	 * handler reads it back to hide the keyboard.
	 */
	private static SelectStationMViewController activityInstance;

	Context mContext;

	AppDelegate appDelegate = AppDelegate.getInstance();
	SavePreferences savePreferences = new SavePreferences();
	DescriptionMethods descriptionMethods;
	DateMethods dateMethods;
	ErrorMessages messageMethods;

	ListView listView;
	TextView footerLabel;
	TextView centerText;
	ArrayAdapter adapter;
	ProgressBar progress;
	View footerView;
	Menu mainMenu;
	MenuItem searchMenuItem;
	SearchView searchView;

	/**
	 * Section headers and station rows shown by the adapter. setAllItems and setItems replace this
	 * list with a new one on each call. getView and the click listener read the current field, not
	 * the list the adapter was built with.
	 */
	ArrayList<Item> items = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_select_station_m);

        // All setup happens in configureView, which loads data last, so the layout must already be
        // set.
        configureView();
	}

	public void configureView() {

		mContext = this;

		activityInstance = this;

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
			this.getWindow().setStatusBarColor(ContextCompat.getColor(mContext, R.color.White));
		}

		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(mContext, R.color.White)));

		descriptionMethods = new DescriptionMethods(mContext);
		dateMethods = new DateMethods(mContext);
		messageMethods = new ErrorMessages(mContext);

		changeTitle(mContext.getString(R.string.stations));

		listView = (ListView)findViewById(R.id.list);

		progress = (ProgressBar)findViewById(R.id.progressBar);
		progress.setVisibility(View.VISIBLE);

		centerText = (TextView)findViewById(R.id.center_text);

		// footer view:

		LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		footerView = inflater.inflate(R.layout.list_item_text_bottom, null, false);
		footerView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.White));

		footerLabel = (TextView) footerView.findViewById(R.id.main_label);
		footerLabel.setTextSize(14);
		footerLabel.setTextColor(Color.GRAY);
		footerLabel.setTypeface(null, Typeface.NORMAL);
		// Added as not selectable, so taps on the count footer never reach the click listener, and
		// every position it receives falls within items.
		listView.addFooterView(footerView, null, false);

		// load data

		initializeData();
	}

	public void setupList() {

		// A new adapter is built over the current items on each call. The layout passed here is
		// not used for rows, because getView inflates a layout for each item kind.
		adapter = new ArrayAdapter(mContext, R.layout.view_select_station_m, items) {

			@Override
			public View getView(int position, View convertView, ViewGroup parent)
			{

				// convertView is never reused: each of the three kinds inflates a fresh view. An
				// item of none of those kinds gets convertView back unchanged.
				View v = convertView;

				LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

				final Item i = items.get(position);

				if (i.isSection()) {

					SectionItem si = (SectionItem) i;
					v = vi.inflate(R.layout.custom_section_view, null);
					TextView tvTitle = (TextView) v.findViewById(R.id.text);
					tvTitle.setText(si.getTitle());
				}

				if (i.isItemSearchStation()) {

					ListItemSearchStation li = (ListItemSearchStation) i;
					v = vi.inflate(R.layout.list_item_search_station, null);
					TextView textView = (TextView)v.findViewById(R.id.main_label);
					TextView secondaryTextView = (TextView)v.findViewById(R.id.secondary_label);
					// The subtitle starts hidden and is shown only when the item has one, which is
					// the field count text.
					secondaryTextView.setVisibility(View.GONE);

					textView.setText(li.getTitle());

					if (li.getSubtitle() != null) {
						secondaryTextView.setText(li.getSubtitle());
						secondaryTextView.setVisibility(View.VISIBLE);
					}
				}

				if (i.isItemBlank()) {

					v = vi.inflate(R.layout.list_item_blank_grey50, null);
					v.setClickable(true);
				}

				return v;
			}
		};

		centerText.setVisibility(View.GONE);
		progress.setVisibility(View.GONE);

		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				Item item = items.get(position);

				// Only station rows react, so taps on section headers do nothing.
				if (item.isItemSearchStation()) {

					ListItemSearchStation listItem = (ListItemSearchStation) item;

					appDelegate.setSelectedStation(listItem.getStation());

					// A non-empty subtitle means at least one field was counted for this station,
					// so the field detail screen opens. Both screens receive the station name and
					// its id as text, under the keys station and codigo.
					if (listItem.getSubtitle() != null && listItem.getSubtitle().length() > 0) {

                        Intent iDetailField = new Intent(mContext, DetailFieldViewController.class);
                        iDetailField.putExtra("station", appDelegate.getSelectedStation().getName());
                        iDetailField.putExtra("codigo", String.valueOf(appDelegate.getSelectedStation().getId()));
                        mContext.startActivity(iDetailField);

						// The keyboard is hidden only on the field detail path.
						hideKeyboard(SelectStationMViewController.getActivityInstance());

					}else {

                        Intent iDetail = new Intent(mContext, DetailViewController.class);
                        iDetail.putExtra("station", appDelegate.getSelectedStation().getName());
                        iDetail.putExtra("codigo", String.valueOf(appDelegate.getSelectedStation().getId()));
                        mContext.startActivity(iDetail);
					}
					adapter.notifyDataSetChanged();
				}
			}
		});
	}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_select_station, menu);
        mainMenu = menu;

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchMenuItem = menu.findItem(R.id.action_search);

        // The search action is expanded, then set iconified with focus cleared and with the search
        // hint from resources.
        MenuItemCompat.expandActionView(searchMenuItem);
        searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setQueryHint(mContext.getString(R.string.search_station));
        searchView.setIconifiedByDefault(true);
        searchView.setFocusable(false);
        searchView.setIconified(true);
        searchView.requestFocusFromTouch();
        searchView.clearFocus();

        SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {

            public boolean onQueryTextChange(String newText) {

                // Any non-blank text filters by name. Empty or whitespace-only text brings back
                // the full grouped list.
                if (newText.trim().length() > 0) {

                    setItems(newText);

                }else {

                    reloadData();
                }
                return true;
            }

            // Submit follows the same rule as a text change and returns true to mark the query as
            // handled.
            public boolean onQueryTextSubmit(String query) {

                if (query.trim().length() > 0) {

                    setItems(query);

                }else {

                    reloadData();
                }
                return true;
            }
        };

        searchView.setOnQueryTextListener(queryTextListener);

        return true;
    }

    @Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean result = true;

		switch (item.getItemId()) {

			case android.R.id.home:
                dismissView();
				break;

			default:
				result = super.onOptionsItemSelected(item);
				break;
		}

		return result;
	}

	/**
	 * Builds the full list in the delegate's order. A header goes before the first station and
	 * again whenever the type differs from the previous station's, titled with that station's
	 * state name in capitals. Types A, A, B give header, station, station, header, station, so
	 * stations of one type must sit next to each other to share a header.
	 */
	public void setAllItems() {

		String countStr;

		// Zero stations gives the no-matches text and one uses the singular label. Larger counts
		// use the plural label, so 12 gives "12 " followed by the stations label.
		if (appDelegate.getListStations().size() == 0) {

			countStr = mContext.getString(R.string.no_matches_were_found);

		}else if (appDelegate.getListStations().size() == 1) {

			countStr = appDelegate.getListStations().size() + " " + mContext.getString(R.string.station_listed);

		}else {

			countStr = appDelegate.getListStations().size() + " " + mContext.getString(R.string.stations_listed);
		}

		footerLabel.setText(countStr);

		if (adapter != null) {

			// Clearing the adapter empties the list it was built on before items is pointed at a
			// new list.
			adapter.clear();
		}

		items = new ArrayList<>();

		String previousType = null;

		for (int i = 0; i < appDelegate.getListStations().size(); i++) {

			Station station = appDelegate.getListStations().get(i);

			if (previousType == null) {

				previousType = station.getType();

				items.add(new SectionItem(station.getStateName().toUpperCase()));

			}else if (!previousType.equals(station.getType())) {

				previousType = station.getType();

				items.add(new SectionItem(station.getStateName().toUpperCase()));
			}

			Boolean achou = false;
			int fieldCount = 0;
			String fieldString = null;

			// Counts the delegate's fields whose station id matches this station. With none,
			// fieldString stays null and the row has no subtitle. With 1 it reads "1 " plus the
			// field label, and with 3 it reads "3 " plus the fields label.
			for(int k=0; k<appDelegate.getListFields().size(); k++){

				Field field = appDelegate.getListFields().get(k);

				if (station.getId() == field.getStationid()){

					achou = true;
					fieldCount++;
				}
			}

			if (achou){
				if (fieldCount == 1){
					fieldString = fieldCount + " "+ mContext.getString(R.string.field);
				}
				else if (fieldCount > 1){
					fieldString = fieldCount + " " + mContext.getString(R.string.fields);
				}
			}

			items.add(new ListItemSearchStation(station.getName(), fieldString, station.getId(), station));

		}

		// A new adapter is needed because items now refers to a different list.
		setupList();

	}

	/**
	 * Filters the delegate's ordered station list by a case-insensitive substring of the name, so
	 * "lake" matches "Lake City". Results have no section headers, and the footer counts only the
	 * matches.
	 */
	public void setItems(String search){

		if (adapter != null) {
			adapter.clear();
		}

		items = new ArrayList<>();

		Integer itemsCount = 0;

		for (int i = 0; i < appDelegate.getOrderedStations().size(); i++) {

			Station station = appDelegate.getOrderedStations().get(i);

			if (station.getName().toLowerCase().contains(search.toLowerCase())) {

				itemsCount = itemsCount+1;

				Boolean achou = false;
				int fieldCount = 0;
				String fieldString = null;

				for(int k=0; k<appDelegate.getListFields().size(); k++){

					Field field = appDelegate.getListFields().get(k);

					if (station.getId() == field.getStationid()){

						achou = true;
						fieldCount++;
					}
				}

				if (achou){
					if (fieldCount == 1){
						fieldString = fieldCount + " "+ mContext.getString(R.string.field);
					}
					else if (fieldCount > 1){
						fieldString = fieldCount + " " + mContext.getString(R.string.fields);
					}
				}

				items.add(new ListItemSearchStation(station.getName(), fieldString, station.getId(), station));
			}
		}

		String s;

		if (itemsCount == 0){

			s = mContext.getString(R.string.no_matches_were_found);

		}else if (itemsCount == 1){

			s = itemsCount + " " + mContext.getString(R.string.station_listed);

		}else {

			s = itemsCount + " " + mContext.getString(R.string.stations_listed);
		}

		footerLabel.setText(s);

		setupList();
	}

	// initial data

	public void initializeData() {

		// Stations already in the delegate are shown at once. A null or empty list starts
		// GetStations and leaves the spinner visible until one of the loaded or failed methods
		// runs.
		if (appDelegate.getListStations() != null && appDelegate.getListStations().size() > 0) {

			progress.setVisibility(View.GONE);
			centerText.setVisibility(View.GONE);

			reloadData();

		}else {

			new GetStations().get(mContext);
		}
	}

    /**
     * Hides the spinner and rebuilds the full list. fieldsLoaded does the same, so updated field
     * counts appear.
     */
    public void stationsLoaded() {

		progress.setVisibility(View.GONE);
		centerText.setVisibility(View.GONE);

		reloadData();
	}

	/**
	 * Replaces the spinner with the connection error label and leaves the list as it was.
	 */
	public void stationsLoadFailed() {

	    progress.setVisibility(View.GONE);
        centerText.setText(mContext.getString(R.string.connection_error_label));
        centerText.setVisibility(View.VISIBLE);
	}

	public void fieldsLoaded() {
		
		progress.setVisibility(View.GONE);
		centerText.setVisibility(View.GONE);

		reloadData();
	}

	public void fieldsLoadFailed() {
		
		progress.setVisibility(View.GONE);
		centerText.setText(mContext.getString(R.string.connection_error_label));
		centerText.setVisibility(View.VISIBLE);
	}

	/**
	 * Always rebuilds the full unfiltered list, dropping any search filter.
	 */
	public void reloadData() {

	    setAllItems();
	}

	/**
	 * With no focused view, a new View is made so there is still a view to ask for a window token
	 * before the keyboard is hidden.
	 */
	public static void hideKeyboard(Activity activity) {

		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		View view = activity.getCurrentFocus();

		if (view == null) {
			view = new View(activity);
		}

		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/**
	 * Hides the keyboard, closes the screen and clears the static instance. Both the home button
	 * and back end here.
	 */
	public void dismissView() {

		hideKeyboard(this);
		finish();
        SelectStationMViewController.setActivityInstance(null);
	}

	@Override
	public void onBackPressed() {

		// The default back handling runs first, then dismissView also hides the keyboard and
		// clears the static instance.
		super.onBackPressed();
		dismissView();
	}

	// Action bar

	public void changeTitle(String title) {

		getSupportActionBar().setTitle(title);
	}

	public void changeSubtitle(String subtitle) {

		getSupportActionBar().setSubtitle(subtitle);
	}

	// getters & setters

	public static SelectStationMViewController getActivityInstance() {
		return activityInstance;
	}

	public static void setActivityInstance(SelectStationMViewController activityInstance) {
		SelectStationMViewController.activityInstance = activityInstance;
	}
}
