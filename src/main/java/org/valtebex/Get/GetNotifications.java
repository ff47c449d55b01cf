/*
 * Downloads the current user's citrus notifications and stores them in AppDelegate for the
 * notifications screen. The user id is read from appDelegate.getCurrentUser on the worker thread,
 * so a current user must be set before get is called. onPostExecute parses the "Notifications"
 * array into a local list, then calls notificationsLoaded or notificationsLoadedFailed.
 */
package org.valtebex.Get;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;

import org.valtebex.Model.Notification;
import org.valtebex.Util.AppDelegate;
import org.valtebex.Util.HTTPDataHandler;
import org.valtebex.ViewControllers.NotificationsViewController;
import org.json.JSONArray;
import org.json.JSONObject;

public class GetNotifications extends AsyncTask<String, Integer, String> {

	AppDelegate appDelegate = AppDelegate.getInstance();
	Context mContext;
	ArrayList<Notification> array;
	
	public void get (Context ctx) {
		mContext = ctx;
		execute("");
	}
	
	@Override
	protected String doInBackground(String ... url) {
		String urlString = appDelegate.getServerUrl()+"/Get/getNotificationsCitrus.php?userid="+appDelegate.getCurrentUser().getId()+"&type=citrus";
		HTTPDataHandler hh = new HTTPDataHandler(); 
		return hh.GetHTTPData(urlString);
	}
     
	@Override
	protected void onPostExecute(String stream) {
		
		if(stream != null) {
			try {
				JSONObject jsonObject = new JSONObject(stream);
				JSONArray jsonArray = jsonObject.getJSONArray("Notifications");
				if (jsonArray != null) { 
					ArrayList<Notification> array = new ArrayList<Notification>();
					for (int i=0;i<jsonArray.length();i++){ 
						jsonObject = jsonArray.getJSONObject(i); 
						Notification notification = new Notification();
						notification.setId(jsonObject.getInt("id"));
						notification.setDate(jsonObject.getString("date"));
						// The description loses everything up to the last colon on each line and
						// is then trimmed, so "Alert: Field 2: irrigate now" becomes "irrigate
						// now". Text with no colon is kept whole.
						notification.setDescription(jsonObject.getString("descr").replaceAll(".*:", "").trim());					
						notification.setField(jsonObject.getString("field"));
						notification.setStation(jsonObject.getInt("station"));
						array.add(notification);										
					} 
					// The stored list is replaced only when at least one notification was parsed,
					// so an empty reply keeps the earlier list yet still calls
					// notificationsLoaded. A failure partway through leaves the stored list
					// untouched.
					if(array.size()>0) appDelegate.setArrayNotifications(array);
				}			
				if(NotificationsViewController.getNotificationsViewController() != null)
					NotificationsViewController.getNotificationsViewController().notificationsLoaded();		
			} catch (Exception e) {
				// CODIGO PARA TRATAR ERRO
				e.printStackTrace();
				if(NotificationsViewController.getNotificationsViewController() != null)
					NotificationsViewController.getNotificationsViewController().notificationsLoadedFailed();
			}
		}else{
			if(NotificationsViewController.getNotificationsViewController() != null)
				NotificationsViewController.getNotificationsViewController().notificationsLoadedFailed();
		}		
	}
}
