/*
 * Sends an updated set of citrus field settings to the server and tells the edit-field screen
 * whether the update took. edit copies its eighteen arguments into fields and starts the task.
 * doInBackground, on a worker thread, folds them into one PUT request URL. onPostExecute, on the
 * UI thread, checks the reply for an update marker and calls fieldEdited or fieldEditedFailed.
 */
package org.valtebex.Edit;

import android.content.Context;
import android.os.AsyncTask;

import org.valtebex.Util.AppDelegate;
import org.valtebex.Util.HTTPDataHandler;
import org.valtebex.ViewControllers.EditFieldViewController;
import org.json.JSONObject;

public class EditField extends AsyncTask<String, Integer, String> {

	AppDelegate appDelegate = AppDelegate.getInstance();
	Context mContext;
	String name;
	int btrow;
	int inrow;
	int diameter;
	int pattern;
	int rate;
	int ef;
	int irrigationD;
	int triggerD;
	String soilTypeName;
	Double soilTypeFieldCapacity;
	int soilTypeId;
	int field;
	String dw;
	String token;
	int user;
	String stationName;
	Boolean systemEdited = false;
	
	/**
	 * Like any AsyncTask, an instance can be executed only once, so each edit needs a new
	 * EditField. Every field must be set here before execute, because doInBackground reads them.
	 */
	public void edit (Context ctx, String name, int btrow, int inrow, int diameter, int pattern,
            int rate, int ef, int irrigationD, int triggerD, String soilTypeName, Double soilTypeFieldCapacity,
            int soilTypeId, int field, String dw, String token, int user, String stationName) {
		mContext = ctx;
		this.name = name;
		this.btrow = btrow;
		this.inrow = inrow;
		this.diameter = diameter;
		this.pattern = pattern;
		this.rate = rate;
		this.ef = ef;
		this.irrigationD = irrigationD;
		this.triggerD = triggerD;
		this.soilTypeName = soilTypeName;
		this.soilTypeFieldCapacity = soilTypeFieldCapacity;
		this.soilTypeId = soilTypeId;
		this.field = field;
		this.dw = dw;
		this.token = token;
		this.user = user;
		this.stationName = stationName;
		execute();
	}
	
	@Override
	protected String doInBackground(String ... url) {
		HTTPDataHandler hh = new HTTPDataHandler();
		JSONObject jsonObject = new JSONObject();
		// The text values are URL-encoded so each is read as one query value. For example,
		// "Rows & Blocks" becomes "Rows+%26+Blocks"; the numbers are sent as given.
		// Every value travels in the query string, and the JSON body stays empty.
		String urlString = appDelegate.getServerUrl()+"/Edit/updateFieldCitrus.php?descricao="+HTTPDataHandler.encode(name)+"&btrow="+btrow+"&inRow="+inrow+"&diameter="+diameter+"&pattern="+pattern+"&rate="+rate+"&ef="+ef+"&irrigationD="+irrigationD+"&triggerD="+triggerD+"&soilType="+HTTPDataHandler.encode(soilTypeName)+"&fc="+soilTypeFieldCapacity+"&soilTypeId="+soilTypeId+"&fieldId="+field+"&dw="+HTTPDataHandler.encode(dw)+"&token="+HTTPDataHandler.encode(token)+"&user="+user+"&station="+HTTPDataHandler.encode(stationName);
		return hh.PostHTTPData(urlString,jsonObject, AppDelegate.getPutMethod());
	}
     
	@Override
	protected void onPostExecute(String stream) {	
		if(stream != null) {
			try {
				// The reply counts as success when it contains the marker anywhere in its text.
				// Any other reply, a null reply or an exception leads to fieldEditedFailed.
				// Nothing is called when getEditFieldViewController returns null.
				if (stream.contains("-->FieldCitrusUpdated<--")) {
					if(EditFieldViewController.getEditFieldViewController() != null)	
						EditFieldViewController.getEditFieldViewController().fieldEdited();		
				} else {
					if(EditFieldViewController.getEditFieldViewController() != null)	
						EditFieldViewController.getEditFieldViewController().fieldEditedFailed();
				}
			} catch (Exception e) {
				e.printStackTrace();
				//CODIGO PARA TRATAR ERRO
				if(EditFieldViewController.getEditFieldViewController() != null)	
					EditFieldViewController.getEditFieldViewController().fieldEditedFailed();
			}
		}
		else {	
			if(EditFieldViewController.getEditFieldViewController() != null)	
				EditFieldViewController.getEditFieldViewController().fieldEditedFailed();
		}		
	}
}
