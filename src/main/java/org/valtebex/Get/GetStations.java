/*
 * Loads the station list from the general server and stores it in AppDelegate twice: once in the
 * order received and once ordered by name. get prepares a DescriptionMethods helper from the
 * context and starts the task, and doInBackground fetches the list. onPostExecute parses it, picks
 * a default forecast station and notifies the screens. Every outcome, success or failure, is sent
 * to whichever of MainActivity, SelectStationMViewController and SelectStationViewController
 * currently exist.
 */
package org.valtebex.Get;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;

import org.valtebex.Model.Station;
import org.valtebex.Util.AppDelegate;
import org.valtebex.Util.DescriptionMethods;
import org.valtebex.Util.HTTPDataHandler;
import org.valtebex.ViewControllers.SelectStationMViewController;
import org.valtebex.ViewControllers.SelectStationViewController;
import org.valtebex.citrus.MainActivity;
import org.json.JSONArray;
import org.json.JSONObject;

public class GetStations extends AsyncTask<String, Integer, String> {

    Context mContext;
    DescriptionMethods descriptionMethods;

    AppDelegate appDelegate = AppDelegate.getInstance();
    JSONArray jsonArray = null;
    Station station;

    public void get(Context context) {
        mContext = context;
        // Must run before execute: onPostExecute sorts with this helper, so starting the task any
        // other way leaves it null, and the resulting exception is reported as a failure.
        descriptionMethods = new DescriptionMethods(mContext);
        this.execute("");
    }

    @Override
    protected String doInBackground(String... param) {
        String urlString = appDelegate.getServerGeneralUrl()+"/Get/getStations.php";
        HTTPDataHandler hh = new HTTPDataHandler();
        return hh.GetHTTPData(urlString);
    }

    //------------------on PostExecute---------------//
    protected void onPostExecute(String stream) {
        if (stream != null) {

            try {
                JSONObject json = new JSONObject(stream);
                // isNull is true both when "Stations" is absent and when it is JSON null; either
                // way the failure branch runs instead of an exception.
                if (!json.isNull("Stations")) {
                    jsonArray = json.getJSONArray("Stations");

                    // Both lists are replaced before parsing. A parse error partway therefore
                    // leaves listStations holding only the stations read so far, and
                    // orderedStations empty.
                    appDelegate.setOrderedStations(new ArrayList<Station>());

                    appDelegate.setListStations(new ArrayList<Station>());

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        station = new Station();
                        
                        // id, name, lat, lon, state and type are required; any missing one throws,
                        // and the load is reported as failed.
                        station.setId(jsonObject.getInt("id"));
                        station.setName(jsonObject.getString("name"));
                        // Coordinates are read as text and then parsed, so both 27.5 and "27.5"
                        // give 27.5f. A non-numeric value throws NumberFormatException.
                        station.setLatitude(Float.parseFloat(jsonObject.getString("lat")));
                        station.setLongitude(Float.parseFloat(jsonObject.getString("lon")));
                        station.setState(jsonObject.getString("state"));
                        station.setType(jsonObject.getString("type"));
                        if (!jsonObject.isNull("state_name")) {
                            station.setStateName(jsonObject.getString("state_name"));
                        }
                        // The first station in the response becomes the selected forecast station,
                        // not the first by name. An empty array leaves the previous selection in
                        // place.
                        if (i == 0) {
                            appDelegate.setSelectedStationForecast(station);
                        }
                        
                        appDelegate.getListStations().add(station);
                    } //end for
                    // A copy is passed so listStations keeps the response order whatever the sort
                    // does to its argument. Only the list is copied, so both lists share the same
                    // Station objects.
                    appDelegate.setOrderedStations(descriptionMethods.orderStationsByName(new ArrayList<Station>(appDelegate.getListStations())));

                    // An empty array still reaches this point and is reported as loaded.
                    if (MainActivity.getMainActivity() != null) {
                        MainActivity.getMainActivity().stationsLoaded();
                    }
                    if (SelectStationMViewController.getActivityInstance() != null) {
                        SelectStationMViewController.getActivityInstance().stationsLoaded();
                    }
                    if (SelectStationViewController.getActivityInstance() != null) {
                        SelectStationViewController.getActivityInstance().stationsLoaded();
                    }

                } else { //no stations in response

                    // MainActivity's failure callback is stationsLoadingFailed, while the two
                    // selection screens use stationsLoadFailed.
                    if (MainActivity.getMainActivity() != null) {
                        MainActivity.getMainActivity().stationsLoadingFailed();
                    }
                    if (SelectStationMViewController.getActivityInstance() != null) {
                        SelectStationMViewController.getActivityInstance().stationsLoadFailed();
                    }
                    if (SelectStationViewController.getActivityInstance() != null) {
                        SelectStationViewController.getActivityInstance().stationsLoadFailed();
                    }
                }

            } catch (Exception e) {

                e.printStackTrace();

                if (MainActivity.getMainActivity() != null) {
                    MainActivity.getMainActivity().stationsLoadingFailed();
                }
                if (SelectStationMViewController.getActivityInstance() != null) {
                    SelectStationMViewController.getActivityInstance().stationsLoadFailed();
                }
                if (SelectStationViewController.getActivityInstance() != null) {
                    SelectStationViewController.getActivityInstance().stationsLoadFailed();
                }
            }
        } else {

            if (MainActivity.getMainActivity() != null) {
                MainActivity.getMainActivity().stationsLoadingFailed();
            }
            if (SelectStationMViewController.getActivityInstance() != null) {
                SelectStationMViewController.getActivityInstance().stationsLoadFailed();
            }
            if (SelectStationViewController.getActivityInstance() != null) {
                SelectStationViewController.getActivityInstance().stationsLoadFailed();
            }
        }
    }
}
