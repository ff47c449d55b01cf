/*
 * Fetches current weather conditions for a latitude and longitude and stores them in the shared
 * AppDelegate for the forecast screen. get saves the coordinates and starts the task, and
 * doInBackground sends a GET request built from them. onPostExecute parses the reply's "Forecast"
 * array into a CurrentWeather, then calls currentWeatherLoaded or currentWeatherFailed.
 */
package org.valtebex.Get;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;

import org.valtebex.Model.CurrentWeather;
import org.valtebex.Model.Forecast;
import org.valtebex.Util.AppDelegate;
import org.valtebex.Util.HTTPDataHandler;
import org.valtebex.ViewControllers.ForecastViewController;
import org.json.JSONArray;
import org.json.JSONObject;

public class GetCurrentWeather extends AsyncTask<String, Integer, String> {

	AppDelegate appDelegate = AppDelegate.getInstance();
	Context mContext;
	Double mLatitude;
	Double mLongitude;
	ArrayList<Forecast> array;
	
	public void get(Context ctx, double latitude, double longitude) {
		mContext = ctx;
		mLatitude = latitude;
		mLongitude = longitude;
		execute("");
	}
	
	@Override
	protected String doInBackground(String ... url) {
		// The coordinates are Doubles joined as text, so 27.45 and -80.33 appear as
		// latitude=27.45&longitude=-80.33.
		String urlString = appDelegate.getServerGeneralUrl()+"/Get/getCurrentWeatherNWS.php?latitude="+mLatitude+"&longitude="+mLongitude;
        HTTPDataHandler hh = new HTTPDataHandler();
        return hh.GetHTTPData(urlString);
	}
     
	@Override
	protected void onPostExecute(String stream) {	
		
		if(stream != null) {
			try {
				JSONObject jsonObject = new JSONObject(stream);
				JSONArray jsonArray = jsonObject.getJSONArray("Forecast");
				if (jsonArray != null) { 					
					for (int i=0;i<jsonArray.length();i++){ 
						jsonObject = jsonArray.getJSONObject(i); 
						CurrentWeather currentWeather = new CurrentWeather();
						currentWeather.setConditions(jsonObject.getString("conditions"));
						currentWeather.setTemp(jsonObject.getInt("temp"));
						currentWeather.setRelHumidity(jsonObject.getInt("humidity"));
						currentWeather.setWindSpeed(jsonObject.getDouble("windSpeed"));
						//Set Current Weather object into the appDelegate
						appDelegate.setCurrentWeather(currentWeather);					
					} 
				}	
				if(ForecastViewController.getForecastViewController() != null)	
					ForecastViewController.getForecastViewController().currentWeatherLoaded();				
			} catch (Exception e) {
				// CODIGO PARA TRATAR ERRO
				e.printStackTrace();
				if(ForecastViewController.getForecastViewController() != null)	
					ForecastViewController.getForecastViewController().currentWeatherFailed();
			}
		}
		else{
			if(ForecastViewController.getForecastViewController() != null)	
				ForecastViewController.getForecastViewController().currentWeatherFailed();
		}
	}
}
