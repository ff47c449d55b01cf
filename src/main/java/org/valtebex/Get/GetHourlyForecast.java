/*
 * Fetches an hourly forecast for a latitude and longitude and rebuilds the shared hourly list in
 * AppDelegate for the forecast screen. get saves the coordinates and starts the task, and
 * doInBackground sends the GET request. onPostExecute turns each "HourlyForecast" entry into an
 * HourlyForecast with its time, temperature and rain chance, then calls hourlyForecastLoaded or
 * hourlyForecastLoadingFailed.
 */
package org.valtebex.Get;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;

import org.valtebex.Model.HourlyForecast;
import org.valtebex.Util.AppDelegate;
import org.valtebex.Util.HTTPDataHandler;
import org.valtebex.ViewControllers.ForecastViewController;
import org.json.JSONArray;
import org.json.JSONObject;

public class GetHourlyForecast extends AsyncTask<String, Integer, String> {

	AppDelegate appDelegate = AppDelegate.getInstance();
	Context mContext;
	Double mLatitude;
	Double mLongitude;
	ArrayList<HourlyForecast> array;
	
	public void get(Context ctx, double latitude, double longitude) {
		mContext = ctx;
		mLatitude = latitude;
		mLongitude = longitude;
		execute("");
	}
	
	@Override
	protected String doInBackground(String ... url) {
		// The hours value is fixed at 18 in the query, and callers cannot change it. The
		// coordinates are joined as Double text, such as 27.45.
		String urlString = appDelegate.getServerGeneralUrl()+"/Get/getHourlyForecastNWS.php?latitude="+mLatitude+"&longitude="+mLongitude+"&hours=18";
      	HTTPDataHandler hh = new HTTPDataHandler();
       	return hh.GetHTTPData(urlString);
	}
     
	@Override
	protected void onPostExecute(String stream) {		
		if(stream != null) {
			try {
				JSONObject jsonObject = new JSONObject(stream);
				JSONArray jsonArray = jsonObject.getJSONArray("HourlyForecast");
				if (jsonArray != null) { 
					// The list is replaced before parsing, so an entry with a missing key stops
					// the loop, keeps the entries already added and reports failure. An empty
					// array gives an empty list and success.
					appDelegate.setArrayHourlyForecast(new ArrayList<HourlyForecast>());
					for (int i=0;i<jsonArray.length();i++){ 
						jsonObject = jsonArray.getJSONObject(i); 
						HourlyForecast hourlyForecast = new HourlyForecast();
						hourlyForecast.setTime(jsonObject.getString("time"));
						hourlyForecast.setTemp(jsonObject.getInt("temp"));
						hourlyForecast.setRainProb(jsonObject.getInt("precProb"));
						// Set this forecast into the appDelegate
						appDelegate.getArrayHourlyForecast().add(hourlyForecast);										
					} 
				}				
				if(ForecastViewController.getForecastViewController() != null)	
					ForecastViewController.getForecastViewController().hourlyForecastLoaded();				 
			} catch (Exception e) {
				// CODIGO PARA TRATAR ERRO
				e.printStackTrace();
				if(ForecastViewController.getForecastViewController() != null)	
					ForecastViewController.getForecastViewController().hourlyForecastLoadingFailed();
			}
		} else {
			if(ForecastViewController.getForecastViewController() != null)	
				ForecastViewController.getForecastViewController().hourlyForecastLoadingFailed();
		}		 			 
	}
}
