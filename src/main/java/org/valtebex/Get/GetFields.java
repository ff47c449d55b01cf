/*
 * Downloads the citrus fields that belong to one user and rebuilds the shared field list in
 * AppDelegate from the reply. get stores the user id and starts the task, and doInBackground
 * fetches the list on a worker thread. onPostExecute, on the UI thread, turns each JSON entry into
 * a Field with its own SoilType, then notifies each screen whose getter returns non-null. Success
 * notifies six screens, while failure notifies five of them and leaves FieldsViewController out.
 */
package org.valtebex.Get;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;

import org.valtebex.Model.Field;
import org.valtebex.Model.SoilType;
import org.valtebex.Util.AppDelegate;
import org.valtebex.Util.HTTPDataHandler;
import org.valtebex.ViewControllers.DetailFieldViewController;
import org.valtebex.ViewControllers.FieldsViewController;
import org.valtebex.ViewControllers.LoginViewController;
import org.valtebex.ViewControllers.RegisterViewController;
import org.valtebex.ViewControllers.SelectStationMViewController;
import org.valtebex.citrus.MainActivity;
import org.json.JSONArray;
import org.json.JSONObject;

public class GetFields extends AsyncTask<String, Integer, String> {

	AppDelegate appDelegate = AppDelegate.getInstance();
	Context mContext;
	Integer mUserId;
	Field field;
	ArrayList<Field> array;
	
	/**
	 * Each GetFields instance can run only once, as AsyncTask.execute throws on a second call.
	 */
	public void get (Context ctx, Integer userid) {
		mContext = ctx;
		mUserId = userid;
		execute("");
	}
	
	@Override
	protected String doInBackground(String ... url) {
		String urlString = appDelegate.getServerUrl()+"/Get/getFieldsCitrus.php?userid="+mUserId;
        HTTPDataHandler hh = new HTTPDataHandler();
        return hh.GetHTTPData(urlString);
	}
     
	@Override
	protected void onPostExecute(String stream) {	
		if(stream != null) {
			try {
				JSONObject jsonObject = new JSONObject(stream);
				JSONArray jsonArray = jsonObject.getJSONArray("Field");
				if (jsonArray != null) {
					// The old list is replaced with an empty one before parsing. If an entry fails
					// partway, the list keeps the fields parsed so far and the failure callbacks
					// run.
					appDelegate.setListFields(new ArrayList<Field>());
					for (int i=0;i<jsonArray.length();i++){ 
						jsonObject = jsonArray.getJSONObject(i); 
						field = new Field();
						// The JSON keys are short forms: "btr" fills btrow, "inR" fills inrow,
						// "iDepth" fills irrigationD and "tDepth" fills triggerD. Every key except
						// "fc" must be present, or getInt or getString throws and the whole load
						// fails.
						field.setId(jsonObject.getInt("id"));
						field.setDescricao(jsonObject.getString("descr"));
						field.setBtrow(jsonObject.getInt("btr"));
						field.setInrow(jsonObject.getInt("inR"));
						field.setDiameter(jsonObject.getInt("dia"));
						field.setRate(jsonObject.getInt("rt"));
						field.setEf(jsonObject.getInt("ef"));
						// The SoilType is created here so that the three soil setters below have
						// an object to fill.
						field.setSoiltype(new SoilType());
						field.getSoiltype().setSoilId(jsonObject.getInt("soilId"));
						// When "fc" is null the setter is skipped, leaving the field capacity at
						// whatever a new SoilType starts with. A missing "fc" key is treated the
						// same way, since isNull is also true for absent keys.
						if(!jsonObject.isNull("fc")) field.getSoiltype().setFieldCapacity(jsonObject.getDouble("fc"));
						field.getSoiltype().setName(jsonObject.getString("soil"));
						field.setPattern(jsonObject.getInt("pa"));
						field.setIrrigationD(jsonObject.getInt("iDepth"));
						field.setTriggerD(jsonObject.getInt("tDepth"));
						field.setDowupdate(jsonObject.getString("dw")); 
						field.setStationid(jsonObject.getInt("station"));
						field.setUserid(jsonObject.getInt("userid"));
						appDelegate.getListFields().add(field);
					}				
				}
				// Each screen is called only when its getter returns non-null, so screens that are
				// not open are skipped. The calls run in a fixed order, starting with
				// MainActivity.
				if(MainActivity.getMainActivity() != null)				
					MainActivity.getMainActivity().fieldsLoaded();
				if(FieldsViewController.getFieldsViewController() != null)	
					FieldsViewController.getFieldsViewController().fieldsLoaded();
				if(DetailFieldViewController.getActivityInstance() != null)	
					DetailFieldViewController.getActivityInstance().fieldsLoaded();
				if(LoginViewController.getLoginViewController() != null)		
					LoginViewController.getLoginViewController().fieldsLoaded();		
				if(RegisterViewController.getRegisterViewController() != null)	
					RegisterViewController.getRegisterViewController().fieldsLoaded();
				if(SelectStationMViewController.getActivityInstance() != null)	
					SelectStationMViewController.getActivityInstance().fieldsLoaded();
			} catch (Exception e) {
				//CODIGO PARA TRATAR ERRO AO CARREGAR FIELDS.
				e.printStackTrace();
				if(MainActivity.getMainActivity() != null)				
					MainActivity.getMainActivity().fieldsLoadingFailed();
				if(DetailFieldViewController.getActivityInstance() != null)	
					DetailFieldViewController.getActivityInstance().fieldsLoadFailed();
				if(LoginViewController.getLoginViewController() != null)		
					LoginViewController.getLoginViewController().fieldsLoadFailed();	
				if(RegisterViewController.getRegisterViewController() != null)	
					RegisterViewController.getRegisterViewController().fieldsLoadFailed();
				if(SelectStationMViewController.getActivityInstance() != null)	
					SelectStationMViewController.getActivityInstance().fieldsLoadFailed();
			}
		}		
		else{
			if(MainActivity.getMainActivity() != null)				
				MainActivity.getMainActivity().fieldsLoadingFailed();
			if(DetailFieldViewController.getActivityInstance() != null)	
				DetailFieldViewController.getActivityInstance().fieldsLoadFailed();
			if(LoginViewController.getLoginViewController() != null)	
				LoginViewController.getLoginViewController().fieldsLoadFailed();
			if(RegisterViewController.getRegisterViewController() != null)	
				RegisterViewController.getRegisterViewController().fieldsLoadFailed();
			if(SelectStationMViewController.getActivityInstance() != null)	
				SelectStationMViewController.getActivityInstance().fieldsLoadFailed();
		}        
	}
}
