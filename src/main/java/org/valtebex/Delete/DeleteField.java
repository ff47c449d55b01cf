/*
 * Asks the server to delete one citrus field and reports the outcome to the edit-field screen.
 * delete stores its arguments in fields and starts the task. doInBackground builds the URL from
 * those fields off the UI thread. onPostExecute then checks the reply and calls fieldDeleted or
 * fieldDeletedFailed.
 */
package org.valtebex.Delete;

import android.content.Context;
import android.os.AsyncTask;

import org.valtebex.Util.AppDelegate;
import org.valtebex.Util.HTTPDataHandler;
import org.valtebex.ViewControllers.EditFieldViewController;
import org.json.JSONObject;

public class DeleteField extends AsyncTask<String, Integer, String> {

	AppDelegate appDelegate = AppDelegate.getInstance();
	Context mContext;
	Integer mField;
	String  mToken;
	String  mUserId;
	String  mStation;
	Boolean systemDeleted = false;
	
	/**
	 * AsyncTask.execute throws on a second call, so each instance runs only once and every
	 * deletion needs a new DeleteField.
	 */
	public void delete (Context ctx, Integer field, String token, String userid, String station) {
		mContext = ctx;
		mField = field;
		mToken = token;
		mUserId = userid;
		mStation = station;
		execute();
	}
	
	@Override
	protected String doInBackground(String ... url) {
		// The text values are URL-encoded, e.g. the station "Fort Pierce" goes as "Fort+Pierce".
		String urlString = appDelegate.getServerUrl()+"/Delete/deleteFieldCitrus.php?fieldId="+mField+"&token="+HTTPDataHandler.encode(mToken)+"&user="+mUserId+"&station="+HTTPDataHandler.encode(mStation);
	 
		HTTPDataHandler hh = new HTTPDataHandler();
		JSONObject jsonObject = new JSONObject();
		// The JSON body is empty, so the field id and the other values reach the server only
		// through the query string.
		return hh.PostHTTPData(urlString,jsonObject, AppDelegate.getDeleteMethod());
	}
     
	@Override
	protected void onPostExecute(String stream) {
		
		if(stream != null) {
			try {
				// Success is a plain substring match, so any reply containing the marker anywhere
				// counts. Any other text, a null reply or a thrown exception ends in
				// fieldDeletedFailed.
				if (stream.contains("-->FieldDeleted<--")) {
					if(EditFieldViewController.getEditFieldViewController() != null)	
					{
						EditFieldViewController.getEditFieldViewController().fieldDeleted();
					}
						
				} else {
					if(EditFieldViewController.getEditFieldViewController() != null)	
						EditFieldViewController.getEditFieldViewController().fieldDeletedFailed();
				}
			} catch (Exception e) {				
				e.printStackTrace();
				//CODIGO PARA TRATAR ERRO
				if(EditFieldViewController.getEditFieldViewController() != null)	
					EditFieldViewController.getEditFieldViewController().fieldDeletedFailed();
			}
		}
		else {
			if(EditFieldViewController.getEditFieldViewController() != null)	
				EditFieldViewController.getEditFieldViewController().fieldDeletedFailed();
		}
	}

}
