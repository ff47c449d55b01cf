/*
 * Screen for editing or deleting one stored field record, chosen by the "codigo" intent extra.
 * onCreate calls configureView, which loads the matching Field from the AppDelegate list into the
 * boxes and spinners and then attaches range checks that paint bad numbers red and set the isWrong
 * flags. The save and delete menu actions read those flags and boxes, then hand the data and the
 * stored "token" preference to EditField or DeleteField. fieldEdited and fieldDeleted refetch the
 * list through GetFields. The static editFieldViewController points at the live instance from
 * onCreate until one of the exit paths sets it back to null.
 */
package org.valtebex.ViewControllers;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

import org.valtebex.Delete.DeleteField;
import org.valtebex.Edit.EditField;
import org.valtebex.Get.GetFields;
import org.valtebex.Model.Field;
import org.valtebex.Model.SoilType;
import org.valtebex.Util.AppDelegate;
import org.valtebex.Util.ErrorMessages;
import org.valtebex.citrus.R;

public class EditFieldViewController extends AppCompatActivity{
	private static final String TAG = "EditFieldViewController";
	private Context mContext;
	/**
	 * cod holds the "codigo" extra, the record id as text, which initializeData compares with
	 * String.valueOf(Field.getId()).
	 */
	String cod, field;
	EditText edit, editBetweenRow, editInRow, editDiameter, editRate,editPattern,editEfficiency,editName;
	TextView soilTypeText;
	Button saveButton, deleteButton;
	private InputMethodManager imm;
	private AppDelegate appDelegate = AppDelegate.getInstance();
	/**
	 * One flag per numeric box, 1 while its text is outside the allowed range and 0 otherwise;
	 * save refuses to send while any flag is 1.
	 */
	Integer isWrongBetweenRow = 0, isWrongInRow = 0, isWrongDiameter = 0, isWrongRate = 0, isWrongPattern= 0, isWrongEfficiency = 0;
	private ArrayList<Field> listF = new ArrayList<Field>();
	private ArrayList<Field> listFields = new ArrayList<Field>();
	/**
	 * 1 while editEfficiency has focus, read by dispatchTouchEvent to keep the keyboard open.
	 */
	private int onFoc = 0;
	/**
	 * Holds a code from options22 ("Disabled" or "0" to "6"), not a day name; "" matches no
	 * option, so the day spinner starts on "Disabled".
	 */
	private String dayofweek = "";
	/**
	 * Copy of cod, parsed to an int by save and delete.
	 */
	private String codig;
	/**
	 * Stays null until a record loads or a soil type is picked; save reports missing input while
	 * it is null.
	 */
	SoilType soilTypeSelected = null;

	String[] irrigationDepthOptions = new String[] {"12''","18''","24''", "36''","48''"};
	String[] triggerDepthOptions = new String[] {"6''","12''"};
	/**
	 * Spinner values keep the '' inch suffix so getPosition can find them in the option arrays;
	 * save strips it before parsing.
	 */
	private String irrigationD = irrigationDepthOptions[0];
	private String triggerD = triggerDepthOptions[0];

	/**
	 * Shared handle to the running screen, readable through getEditFieldViewController.
	 */
	private static EditFieldViewController editFieldViewController;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_field_view);	
		mContext = this;
		// Published here and reset to null by onOptionsItemSelected (home), onBackPressed and
		// PostTask when the screen closes.
		editFieldViewController = this;
		Intent intent = getIntent();
		cod = intent.getStringExtra("codigo");
		field = intent.getStringExtra("field");
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);	
		ActionBar actionBar = getSupportActionBar();
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
			getWindow().setStatusBarColor(ContextCompat.getColor(mContext, R.color.White));
		}
		actionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(mContext, R.color.White)));
		getSupportActionBar().setTitle(mContext.getString(R.string.edit_field));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		soilTypeText = (TextView)findViewById(R.id.soilTypeText);
		codig=cod;
		configureView();
	}

	public void configureView() {
		editName = (EditText)findViewById(R.id.editTextName);
	    editBetweenRow= (EditText)findViewById(R.id.editText1);
	    editInRow= (EditText)findViewById(R.id.editText2);
	    editDiameter= (EditText)findViewById(R.id.editText3);
	    editRate= (EditText)findViewById(R.id.editText4);
	    editPattern= (EditText)findViewById(R.id.editText5);
	    editEfficiency= (EditText)findViewById(R.id.editText6);
	    // Runs before the watchers and spinners are set up. The loaded text therefore skips the
	    // range checks, so the flags start at 0, and the stored depths and weekday are already in
	    // place when the spinner positions are chosen below.
	    initializeData();
		editEfficiency.setOnFocusChangeListener(new View.OnFocusChangeListener() {
		    public void onFocusChange(View v, boolean hasFocus) {
		        // onFoc is 1 only while editEfficiency holds focus. dispatchTouchEvent uses it to leave
		        // the keyboard open.
		        if (!hasFocus) { 
		        	onFoc = 0;
		        } else {
		        	onFoc = 1;
		        }
		    }
		});
		editBetweenRow.addTextChangedListener(new TextWatcher() {		
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// An emptied box keeps its last flag and color; save catches empty boxes through
				// its length checks.
				if(editBetweenRow.getText().length() != 0){
					// Allowed range is 10 to 40 inclusive, e.g. 9 or 41 turns red and sets the
					// flag, while 10 clears it.
					if(Integer.parseInt(editBetweenRow.getText().toString())<10 || Integer.parseInt(editBetweenRow.getText().toString())>40){
						editBetweenRow.setTextColor(Color.RED);
						isWrongBetweenRow = 1;
					}else{
						editBetweenRow.setTextColor(Color.BLACK);
						isWrongBetweenRow = 0;
					}
				}
			}
		});
		editInRow.addTextChangedListener(new TextWatcher() {		
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if(editInRow.getText().length() != 0){
					// Allowed range is 4 to 30 inclusive.
					if(Integer.parseInt(editInRow.getText().toString())<4 || Integer.parseInt(editInRow.getText().toString())>30){
						editInRow.setTextColor(Color.RED);	
						isWrongInRow=1;
					}else{
						editInRow.setTextColor(Color.BLACK);
						isWrongInRow=0;
					}
				}
			}
		});
		editDiameter.addTextChangedListener(new TextWatcher() {		
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if(editDiameter.getText().length() != 0){
					// Allowed range is 1 to 25 inclusive; save also requires it not to exceed the
					// between-rows value.
					if(Integer.parseInt(editDiameter.getText().toString())<1 || Integer.parseInt(editDiameter.getText().toString())>25){
						editDiameter.setTextColor(Color.RED);
						isWrongDiameter=1;
					} else{
						editDiameter.setTextColor(Color.BLACK);
						isWrongDiameter=0;
					}
				}
			}
		});
		editRate.addTextChangedListener(new TextWatcher() {		
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if(editRate.getText().length() != 0){
					// Allowed range is 1 to 30 inclusive.
					if(Integer.parseInt(editRate.getText().toString())<1 || Integer.parseInt(editRate.getText().toString())>30){
						editRate.setTextColor(Color.RED);
						isWrongRate =1;
					}else{
						editRate.setTextColor(Color.BLACK);
						isWrongRate=0;
					}
				}
			}
		});
		editPattern.addTextChangedListener(new TextWatcher() {		
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if(editPattern.getText().length() != 0){
					// Allowed range is 0 to 360 inclusive.
					if(Integer.parseInt(editPattern.getText().toString())<0 || Integer.parseInt(editPattern.getText().toString())>360){
						editPattern.setTextColor(Color.RED);
						isWrongPattern=1;
					}else{
						editPattern.setTextColor(Color.BLACK);
						isWrongPattern=0;
					}
				}
			}
		});
		editEfficiency.addTextChangedListener(new TextWatcher() {		
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if(editEfficiency.getText().length() != 0){
					// Allowed range is 50 to 100 inclusive.
					if(Integer.parseInt(editEfficiency.getText().toString())<50 || Integer.parseInt(editEfficiency.getText().toString())>100){
						editEfficiency.setTextColor(Color.RED);
						isWrongEfficiency=1;
					}else{
						editEfficiency.setTextColor(Color.BLACK);
						isWrongEfficiency=0;
					}
				}
			}
		});

		soilTypeText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hands the current choice to AppDelegate, which the soil type screen can read;
				// "source" marks the request as coming from the edit screen.
				appDelegate.setFieldSoilTypeEdit(soilTypeSelected);
				Intent intent = new Intent(mContext,SelectSoilTypeViewController.class);
				intent.putExtra("source", "Edit");
				// No soil type may be selected yet ("Tap to select")
				if (soilTypeSelected != null) {
					intent.putExtra("soilId", soilTypeSelected.getSoilId());
				}
				startActivity(intent);
			}
		});

		Spinner irrigDepthSpinner = (Spinner) findViewById(R.id.spinner13);
		Spinner triggerDepthSpinner = (Spinner) findViewById(R.id.spinner14);
		ArrayAdapter<String> irrigDepthAdapter = new ArrayAdapter<> (mContext,android.R.layout.simple_spinner_item,irrigationDepthOptions);
		ArrayAdapter<String> triggerDepthAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item,triggerDepthOptions);
		irrigDepthAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		triggerDepthAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		irrigDepthSpinner.setAdapter(irrigDepthAdapter);
		triggerDepthSpinner.setAdapter(triggerDepthAdapter);
		// Looks up the stored value, e.g. a stored irrigation depth of 24 becomes "24''" in
		// initializeData and sits at position 2.
		int irrigDepthSpinnerPosition = irrigDepthAdapter.getPosition(irrigationD);
		int triggerDepthSpinnerPosition = triggerDepthAdapter.getPosition(triggerD);
		irrigDepthSpinner.setSelection(irrigDepthSpinnerPosition);
		triggerDepthSpinner.setSelection(triggerDepthSpinnerPosition);
		// Each selection overwrites irrigationD with the chosen label, suffix included.
		irrigDepthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
				irrigationD = (String) irrigDepthSpinner.getSelectedItem();
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});

		triggerDepthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
				triggerD = (String) triggerDepthSpinner.getSelectedItem();
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});
		// Parallel arrays: the label at an index in options12 is shown, and the code at the same
		// index in options22 is stored, e.g. "Tuesday" pairs with "2".
		final String options12[] = {"Disabled","Sunday","Monday","Tuesday","Wednesday","Thursday","Friday","Saturday"};
		final String options22[] = {"Disabled","0","1","2","3","4","5","6"};
		int spinnerPosition2=0;
		// Finds the index of the stored code; with no match spinnerPosition2 stays 0, which shows
		// "Disabled".
		for(int i = 0;i<options22.length;i++){
			if(options22[i].equals(dayofweek)) {
				spinnerPosition2 = i;
			}
		}
		Spinner spinner12 = (Spinner) findViewById(R.id.spinner122);
		ArrayAdapter<String> spinnerArrayAdapter12 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, options12);
		spinnerArrayAdapter12.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner12.setAdapter(spinnerArrayAdapter12);
		spinner12.setSelection(spinnerPosition2);
		spinner12.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
				// Stores the code, not the label, using the same index into options22.
				dayofweek = options22[i];
			}
			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});
	}
	public void initializeData(){
		// Searches the shared list held by AppDelegate.
		listF = appDelegate.getListFields();
		for(int i=0;i<listF.size();i++){
			Field f = listF.get(i);
			// Stops at the first record whose id matches; with no match the boxes stay empty and
			// the label shows "Tap to select".
			if(cod.equals(String.valueOf(f.getId()))){
				editName.setText(f.getDescricao());
				editBetweenRow.setText(String.valueOf(f.getBtrow()));
				editInRow.setText(String.valueOf(f.getInrow()));
				editDiameter.setText(String.valueOf(f.getDiameter()));
				editRate.setText(String.valueOf(f.getRate()));
				editPattern.setText(String.valueOf(f.getPattern()));
				editEfficiency.setText(String.valueOf(f.getEf()));
				// Keeps a soil type already set on this instance rather than overwriting it with
				// the stored one.
				if(soilTypeSelected == null) {
					soilTypeSelected = f.getSoiltype();
				}
				// Adds the inch suffix so the value matches the spinner labels, e.g. 12 becomes
				// "12''".
				irrigationD = f.getIrrigationD() + "''";
				triggerD = f.getTriggerD() + "''";
				dayofweek = f.getDowupdate();
				break;
			}
		}
		// Runs whether or not a record matched, so the label always reflects soilTypeSelected.
		updateSoilTypeLabel();
	}

	public void save() {
		// First gate: every box must hold text and a soil type must be chosen, else the
		// fill-all-fields message is shown.
		if(editName.getText().length() > 0 && editBetweenRow.getText().length() >0 && editInRow.getText().length() >0 && editDiameter.getText().length() >0 && editRate.getText().length() >0 && editPattern.getText().length() >0 && editEfficiency.getText().length() >0 && soilTypeSelected != null) {
			// Second gate: every range flag set by the text watchers must be 0.
			if (isWrongBetweenRow == 0 && isWrongInRow == 0 && isWrongDiameter == 0 && isWrongRate == 0 && isWrongPattern == 0 && isWrongEfficiency == 0) {
				// The diameter (editDiameter) may not exceed the between-rows value (editBetweenRow).
				// Equal values pass.
				if (Integer.parseInt(editDiameter.getText().toString()) <= Integer.parseInt(editBetweenRow.getText().toString())) {
					SharedPreferences app_preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
					// The token is read from the default shared preferences and falls back to ""
					// if none is stored.
					String token = app_preferences.getString("token", "");
					String descricao = editName.getText().toString();
					Double fieldCapacity;
					String soilTypeName;
					// A name carrying its capacity in brackets is split up, e.g. "Sand (0.12)"
					// gives fieldCapacity 0.12 and soilTypeName "Sand". The cut starts one
					// character before "(" to drop the space. Other names, and text in brackets that
					// is no number, use the stored capacity.
					if (soilTypeSelected.getName().matches(SoilType.NAME_WITH_FIELD_CAPACITY)) {
						fieldCapacity = Double.parseDouble(soilTypeSelected.getName().substring(soilTypeSelected.getName().indexOf('(') + 1, soilTypeSelected.getName().indexOf(')')));
						soilTypeName = soilTypeSelected.getName().replace(soilTypeSelected.getName().substring(soilTypeSelected.getName().indexOf("(") - 1), "");
					} else {
						fieldCapacity = soilTypeSelected.getFieldCapacity();
						soilTypeName = soilTypeSelected.getName();
					}
					// Strips the inch suffix so the values parse, e.g. "24''" becomes "24". These
					// fields are overwritten, so the suffix is gone for the rest of this screen's
					// life.
					irrigationD = irrigationD.replaceAll("''", "");
					triggerD = triggerD.replaceAll("''", "");
					// Argument order differs from the box order: editPattern is passed before editRate.
					new EditField().edit(mContext, descricao, Integer.parseInt(editBetweenRow.getText().toString()), Integer.parseInt(editInRow.getText().toString()), Integer.parseInt(editDiameter.getText().toString()), Integer.parseInt(editPattern.getText().toString()), Integer.parseInt(editRate.getText().toString()), Integer.parseInt(editEfficiency.getText().toString()), Integer.parseInt(irrigationD), Integer.parseInt(triggerD), soilTypeName, fieldCapacity, soilTypeSelected.getSoilId(), Integer.parseInt(codig), dayofweek, token, appDelegate.getCurrentUser().getId(), appDelegate.getSelectedStation().getName());
				} else {
					ErrorMessages message = new ErrorMessages();
					ErrorMessages.errorMessage(mContext, message.getIrrigationDiameterMustBeLessThanBetweenRowsMessage());
				}
			} else {
				ErrorMessages message = new ErrorMessages();
				ErrorMessages.errorMessage(mContext, message.getInputDataError());
			}
		}else{
			ErrorMessages message = new ErrorMessages();
			ErrorMessages.errorMessage(mContext,message.getFillAllFieldsError());
		}
	}

	public void deleteAction(){
		// Confirmation dialog; only the positive button goes on to delete().
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setTitle("Warning.");
		alertDialog.setMessage("Are you sure you want to delete this field?");
		alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Delete",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						delete();
					}
				});
		// Cancel only closes the dialog.
		alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		alertDialog.setIcon(R.drawable.icon);
		alertDialog.show();
	}

	public void delete() {
		SharedPreferences app_preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
		String token = app_preferences.getString("token", "");
		// With no current user, "0" is sent as the user id.
		new DeleteField().delete(mContext, Integer.parseInt(codig), token, appDelegate.getCurrentUser() != null? String.valueOf(appDelegate.getCurrentUser().getId()):"0",appDelegate.getSelectedStation().getName());
	}

	public void handleClick(View v) {

	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Reset before dispatch. If this touch moves focus onto editEfficiency, its focus listener sets
		// onFoc back to 1 and the keyboard stays up.
		onFoc = 0;
	    // The touch is dispatched first, so focus has already moved by the time the checks below
	    // run.
	    boolean ret = super.dispatchTouchEvent(ev);
	    View w = getCurrentFocus();
	    // Nothing focused: no keyboard to hide
	    if (w == null) {
	        return ret;
	    }
	    int scrcoords[] = new int[2];
	    w.getLocationOnScreen(scrcoords);
	    // Maps the raw screen point into the focused view's parent coordinates, e.g. a view at
	    // screen x 100 with left 20 and a touch at raw x 50 gives x = 50 + 20 - 100 = -30, which
	    // is left of 20 and so outside the view.
	    float x = ev.getRawX() + w.getLeft() - scrcoords[0];
	    float y = ev.getRawY() + w.getTop() - scrcoords[1];             
	    // Hides the keyboard only when a finger lifts outside the focused view and editEfficiency
	    // does not hold focus.
	    if (ev.getAction() == MotionEvent.ACTION_UP && (x < w.getLeft() || x >= w.getRight() || y < w.getTop() || y > w.getBottom())&&onFoc == 0) { 
	        imm.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
	    }   
	    return ret;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_edit_field, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every handled item returns true; unknown items fall through to the superclass.
		boolean returnValue = true;
		switch (item.getItemId()) {
		case android.R.id.home:
			// Leaving by the up arrow clears the soil type state in AppDelegate so the next screen
			// starts without a stale choice.
			appDelegate.setFieldSoilTypeEdit(null);
			appDelegate.setTempSoilTypeSelected(null);
			finish();
			setEditFieldViewController(null);
			break;
		case R.id.action_save:
			save();
			break;
		case R.id.action_delete:
			deleteAction();
			break;
		default:
			returnValue = super.onOptionsItemSelected(item);
			break;
		}

		return returnValue;
	}

	/**
	 * Writes one string into the default shared preferences; commit writes it synchronously.
	 */
	private void SavePreferences2(String key, String value) {
		SharedPreferences app_preferences = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = app_preferences.edit();
		editor.putString(key, value);
		editor.commit();
	}

	public void fieldDeleted(){
		// Reloads the field list after a delete.
		getFields();
	}

	public void fieldDeletedFailed() {
		ErrorMessages message = new ErrorMessages();
		ErrorMessages.errorMessage(mContext,message.getConnectionError());
	}

	public void fieldEdited(){
		// Clears the soil type state in AppDelegate, then reloads the field list.
		appDelegate.setTempSoilTypeSelected(null);
		appDelegate.setFieldSoilTypeEdit(null);
		getFields();
	}

	public void fieldEditedFailed(){
		ErrorMessages message = new ErrorMessages();
		ErrorMessages.errorMessage(mContext,message.getConnectionError());
	}

	/**
	 * Shows "Name (capacity)" when a capacity is known, the bare name when it is not, and "Tap to
	 * select" in the no-time color when no soil type is chosen.
	 */
	public void updateSoilTypeLabel() {
		if(soilTypeSelected != null) {
			if(soilTypeSelected.getFieldCapacity() != null) {
				// Writes the rounded capacity back into the SoilType object itself, so later reads
				// of getFieldCapacity see two decimals.
				soilTypeSelected.setFieldCapacity(round(soilTypeSelected.getFieldCapacity(),2));
				soilTypeText.setText(soilTypeSelected.getName() + " (" + soilTypeSelected.getFieldCapacity() + ")");
			} else {
				soilTypeText.setText(soilTypeSelected.getName());
			}
			soilTypeText.setTextColor(ContextCompat.getColor(mContext, R.color.Black));
		}else{
			soilTypeText.setText("Tap to select");
			soilTypeText.setTextColor(ContextCompat.getColor(mContext, R.color.iOSNoTime));
		}
	}

	public void updateSoilTypeSelected(SoilType soilType) {
		// Replaces the selection and refreshes the label; null brings back "Tap to select".
		soilTypeSelected = soilType;
		updateSoilTypeLabel();
	}

	/**
	 * Half-up rounding to the given number of decimals; a negative count throws
	 * IllegalArgumentException.
	 */
	public static double round(double value, int places) {
		if (places < 0) throw new IllegalArgumentException();

		// BigDecimal(double) keeps the exact binary value, e.g. 0.125 is exact and rounds up to
		// 0.13.
		BigDecimal bd = new BigDecimal(value);
		bd = bd.setScale(places, RoundingMode.HALF_UP);
		return bd.doubleValue();
	}

	@Override
	public void onBackPressed() {
		// Clears the AppDelegate soil type state and the static handle, the same as the up arrow
		// does.
		appDelegate.setFieldSoilTypeEdit(null);
		appDelegate.setTempSoilTypeSelected(null);
		finish();
		setEditFieldViewController(null);
		super.onBackPressed();
	}

	/**
	 * Stores listFields into AppDelegate off the main thread, then closes the screen on the main
	 * thread once that is done.
	 */
	private class PostTask extends AsyncTask<String, Integer, String>
	{
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params)
		{
			// Passes this screen's listFields to AppDelegate as the shared field list.
			appDelegate.setListFields(listFields);
			return "finished" ;
		}

		@Override
		protected void onProgressUpdate(Integer... values)
		{
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			// Runs after the list is stored; it clears the soil type state, finishes the activity
			// and resets the static handle.
			appDelegate.setFieldSoilTypeEdit(null);
			appDelegate.setTempSoilTypeSelected(null);
			finish();
			setEditFieldViewController(null);
		}
	}

	public void getFields(){
		// Requires appDelegate.getCurrentUser() to be set.
		new GetFields().get(mContext, appDelegate.getCurrentUser().getId());
	}

	/**
	 * Returns null before any onCreate and after an exit path has reset the handle.
	 */
	public static EditFieldViewController getEditFieldViewController() {
		return editFieldViewController;
	}

	public static void setEditFieldViewController(EditFieldViewController editFieldViewController) {
		EditFieldViewController.editFieldViewController = editFieldViewController;
	}
}
