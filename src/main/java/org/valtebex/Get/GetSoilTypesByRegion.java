/*
 * Downloads soil types grouped by region and rebuilds the region list kept in AppDelegate. get
 * starts the task, and doInBackground performs a plain GET with no parameters. onPostExecute
 * parses the "regions" array into Region objects, each holding its own list of SoilType entries.
 * The soil type selection screen, if present, is then told whether loading succeeded.
 */
package org.valtebex.Get;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;

import org.valtebex.Model.Region;
import org.valtebex.Model.SoilType;
import org.valtebex.Model.Station;
import org.valtebex.Util.AppDelegate;
import org.valtebex.Util.HTTPDataHandler;
import org.valtebex.ViewControllers.SelectSoilTypeViewController;
import org.json.JSONArray;
import org.json.JSONObject;

public class GetSoilTypesByRegion extends AsyncTask<String, Integer, String> {

    Context mContext;

    AppDelegate appDelegate = AppDelegate.getInstance();
    JSONArray jsonArray = null;
    Station station;

    public void get(Context context) {
        mContext = context;
        this.execute("");
    }

    @Override
    protected String doInBackground(String... param) {
        // Uses getServerUrl, the same base as the schedule request, not the general server base
        // used for stations and users.
        String urlString = appDelegate.getServerUrl()+"/Get/getSoilTypeCitrus.php";
        HTTPDataHandler hh = new HTTPDataHandler();
        return hh.GetHTTPData(urlString);
    }

    //------------------on PostExecute---------------//
    protected void onPostExecute(String stream) {
        if (stream != null) {

            try {
                JSONObject json = new JSONObject(stream);
                if (json != null) {
                    jsonArray = json.getJSONArray("regions");
                    if (jsonArray != null) {

                        // Replaced before parsing, so a successful run discards earlier regions.
                        // If parsing throws partway, the list holds only the regions completed
                        // before the error.
                        appDelegate.setListRegions(new ArrayList<Region>());

                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            Region region = new Region();

                            // A missing or null name leaves the region's name unset rather than
                            // failing the load.
                            if (!jsonObject.isNull("name")) {
                                region.setName(jsonObject.getString("name"));
                            }

                            region.setSoilTypes(new ArrayList<SoilType>());
                            // Unlike name, soilTypes is required: getJSONArray throws when it is
                            // absent, which sends the whole load to the catch block.
                            JSONArray regionSoilTypesArray = jsonObject.getJSONArray("soilTypes");
                            for (int j = 0; j < regionSoilTypesArray.length(); j++)
                            {
                                JSONObject soilTypeObject = regionSoilTypesArray.getJSONObject(j);
                                SoilType soilType = new SoilType();

                                if (!soilTypeObject.isNull("id")) {
                                    // The id is read as a string and then parsed, so both 7 and
                                    // "7" give 7. A value such as "7.0" throws
                                    // NumberFormatException and the load fails.
                                    soilType.setSoilId(Integer.parseInt(soilTypeObject.getString("id")));
                                }
                                if (!soilTypeObject.isNull("descr")) {
                                    soilType.setName(soilTypeObject.getString("descr"));
                                }
                                // fc and wp go through getDouble, which also accepts numeric
                                // strings such as "0.25".
                                if (!soilTypeObject.isNull("fc")) {
                                    soilType.setFieldCapacity(soilTypeObject.getDouble("fc"));
                                }
                                if (!soilTypeObject.isNull("wp")) {
                                    soilType.setWiltingPoint(soilTypeObject.getDouble("wp"));
                                }

                                region.getSoilTypes().add(soilType);
                            }

                            appDelegate.getListRegions().add(region);
                        } //end for

                        // The screen is looked up at completion time; if it has been closed, the
                        // regions are still stored but no screen is notified.
                        if (SelectSoilTypeViewController.getActivityInstance() != null) {
                            SelectSoilTypeViewController.getActivityInstance().soilTypesLoaded();
                        }
                    } else { //JSONArray failed
                        if (SelectSoilTypeViewController.getActivityInstance() != null) {
                            SelectSoilTypeViewController.getActivityInstance().soilTypesLoadFailed();
                        }
                    }

                } else { //JSONObject failed

                    if (SelectSoilTypeViewController.getActivityInstance() != null) {
                        SelectSoilTypeViewController.getActivityInstance().soilTypesLoadFailed();
                    }
                }

            } catch (Exception e) {

                e.printStackTrace();

                if (SelectSoilTypeViewController.getActivityInstance() != null) {
                    SelectSoilTypeViewController.getActivityInstance().soilTypesLoadFailed();
                }
            }
        } else {

            if (SelectSoilTypeViewController.getActivityInstance() != null) {
                SelectSoilTypeViewController.getActivityInstance().soilTypesLoadFailed();
            }
        }
    }
}
