/*
 * Loads the resource links for the citrus app from the general server and hands them to
 * AppDelegate for the resources screen. get starts the task, and doInBackground sends a GET
 * request that carries no per-user values. onPostExecute maps each "Resources" entry to a Resource
 * with its id, title and link, then calls resourcesLoaded or resourcesLoadedFailed.
 */
package org.valtebex.Get;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;

import org.valtebex.Model.Resource;
import org.valtebex.Util.AppDelegate;
import org.valtebex.Util.HTTPDataHandler;
import org.valtebex.ViewControllers.ResourcesViewController;
import org.json.JSONArray;
import org.json.JSONObject;

public class GetResources extends AsyncTask<String, Integer, String> {

	AppDelegate appDelegate = AppDelegate.getInstance();
	Context mContext;
	ArrayList<Resource> array;
	Resource resource;
	JSONArray jsonArray = null;
	
	public void get (Context ctx) {
		mContext = ctx;
		execute("");
	}
	
	@Override
	protected String doInBackground(String ... url) {
		String urlString = appDelegate.getServerGeneralUrl()+"/Get/getResources.php?app=citrus";
		HTTPDataHandler hh = new HTTPDataHandler();
		return hh.GetHTTPData(urlString);
	}
     
	@Override
	protected void onPostExecute(String stream) {
		
		if(stream != null) {
			try {
				JSONObject jsonObject = new JSONObject(stream);
				JSONArray jsonArray = jsonObject.getJSONArray("Resources");
				if (jsonArray != null) { 
					array = new ArrayList<Resource>();
					for (int i=0;i<jsonArray.length();i++){ 
						jsonObject = jsonArray.getJSONObject(i); 
						resource = new Resource();
						resource.setResourceId(jsonObject.getInt("resource_id"));
						// The "title" key fills the description.
						resource.setDescription(jsonObject.getString("title"));
						resource.setLink(jsonObject.getString("link"));
						array.add(resource);
					} 
				}	
				// The shared list is replaced only when something was parsed, so an empty array
				// keeps the earlier resources and still reports success. A failure partway through
				// also leaves them untouched.
				if(array.size()>0) appDelegate.setArrayResources(array);
				if(ResourcesViewController.getResourcesViewController()!=null)
					ResourcesViewController.getResourcesViewController().resourcesLoaded();
				
			} catch (Exception e) {
				// CODIGO PARA TRATAR ERRO
				e.printStackTrace();
				if(ResourcesViewController.getResourcesViewController()!=null)
					ResourcesViewController.getResourcesViewController().resourcesLoadedFailed();
			}
		}else{
			if(ResourcesViewController.getResourcesViewController()!=null)
				ResourcesViewController.getResourcesViewController().resourcesLoadedFailed();
		}
	}
}
