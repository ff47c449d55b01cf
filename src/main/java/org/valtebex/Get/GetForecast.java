/*
 * Fetches a dated forecast for a latitude and longitude and rebuilds the shared forecast list in
 * AppDelegate. get saves the coordinates, creates the date and description helpers from the
 * context and starts the task. doInBackground sends the GET request. onPostExecute converts each
 * "Forecast" entry into a Forecast, then calls forecastLoaded or forecastLoadingFailed on the
 * forecast screen.
 */
package org.valtebex.Get;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;

import org.valtebex.Model.Forecast;
import org.valtebex.Util.AppDelegate;
import org.valtebex.Util.DateMethods;
import org.valtebex.Util.DescriptionMethods;
import org.valtebex.Util.HTTPDataHandler;
import org.valtebex.ViewControllers.ForecastViewController;
import org.json.JSONArray;
import org.json.JSONObject;

public class GetForecast extends AsyncTask<String, Integer, String> {

	AppDelegate appDelegate = AppDelegate.getInstance();
	Context mContext;
	Double mLatitude;
	Double mLongitude;
	ArrayList<Forecast> array;
	DateMethods dateMethods;
	DescriptionMethods descriptionMethods;
	
	public void get (Context ctx, double latitude, double longitude) {
		mContext = ctx;
		mLatitude = latitude;
		mLongitude = longitude;
		// Both helpers are built here, before execute, because onPostExecute calls dateMethods and
		// would throw if it were still null.
		descriptionMethods = new DescriptionMethods(mContext);
		dateMethods = new DateMethods(mContext);
		execute("");
	}
	
	@Override
	protected String doInBackground(String ... url) {
		String urlString = appDelegate.getServerGeneralUrl()+"/Get/getForecastNWS.php?latitude="+mLatitude+"&longitude="+mLongitude;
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
					// The list is cleared before parsing, so a bad entry leaves only the entries
					// before it in place and still ends in forecastLoadingFailed.
					appDelegate.setArrayForecast(new ArrayList<Forecast>());
					for (int i=0;i<jsonArray.length();i++){ 
						jsonObject = jsonArray.getJSONObject(i); 
						Forecast forecast = new Forecast();
						String date = jsonObject.getString("date");
						// The stored date is whatever getWeekDay returns for the raw "date"
						// string, not the raw string itself.
						String weekDay = dateMethods.getWeekDay(date);
						forecast.setDate(weekDay);
						forecast.setTempMax(jsonObject.getDouble("maxTemp"));
						forecast.setTempMin(jsonObject.getDouble("minTemp"));					
						forecast.setRelHumidity(jsonObject.getInt("humidity"));
						forecast.setWindSpeed(jsonObject.getDouble("windSpeed"));
						// The chance of rain is read from the "precProb" key as an int.
						forecast.setRainProb(jsonObject.getInt("precProb"));
						// Set this forecast into the appDelegate
						appDelegate.getArrayForecast().add(forecast);										
					} 
				}		 
				if(ForecastViewController.getForecastViewController() != null)	
					ForecastViewController.getForecastViewController().forecastLoaded();		
			} catch (Exception e) {
				// CODIGO PARA TRATAR ERRO
				e.printStackTrace();
				if(ForecastViewController.getForecastViewController() != null)	
					ForecastViewController.getForecastViewController().forecastLoadingFailed();
			}
		}
		else {	
			if(ForecastViewController.getForecastViewController() != null)	
				ForecastViewController.getForecastViewController().forecastLoadingFailed();
		}				 
	}
}
