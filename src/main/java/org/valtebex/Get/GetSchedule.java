/*
 * Fetches irrigation schedules for one field from the server and hands them to the schedule
 * screen. A caller passes the field's layout, soil and station settings to get, which stores them
 * in fields and starts the task. doInBackground turns those fields into a query-string GET
 * request. onPostExecute, on the UI thread, parses the reply into Schedule objects and appends
 * them to the shared list held by AppDelegate. The outcome goes to the ScheduleViewController
 * instance, if one exists, as either schedulesLoaded or scheduleLoadedFailed.
 */
package org.valtebex.Get;

import android.content.Context;
import android.os.AsyncTask;

import org.valtebex.Model.Schedule;
import org.valtebex.Util.AppDelegate;
import org.valtebex.Util.HTTPDataHandler;
import org.valtebex.ViewControllers.ScheduleViewController;
import org.json.JSONArray;
import org.json.JSONObject;

public class GetSchedule extends AsyncTask<String, Integer, String> {

    Context mContext;

    AppDelegate appDelegate = AppDelegate.getInstance();
    JSONArray jsonArray = null;
    /**
     * Reassigned for each parsed item, so after a run it refers to the last Schedule added, or
     * keeps its previous value if none were added.
     */
    Schedule schedule;
    
    int btrow;
    int inrow;
    int rate;
    int diameter;
    int pattern;
    int ef;
    String soilTypeName;
    Double soilTypeFieldCapacity;
    int soilTypeId;
    int irrigationd;
    int triggerd;
    int station;
    int field;
    int user;
    String fieldName;

    /**
     * Copies every argument into a field before execute, because doInBackground reads them from
     * those fields on a background thread. An AsyncTask can be executed only once, so each request
     * needs a new GetSchedule.
     */
    public void get(Context context, int btrow, int inrow, int rate, int diameter, int pattern, 
    		int ef, String soilTypeName, Double soilTypeFieldCapacity, int soilTypeId, 
    		int irrigationd, int triggerd, int station, int field, int user, String fieldName ) {

        mContext = context;
        this.btrow = btrow;
        this.inrow = inrow;
        this.rate = rate;
        this.diameter = diameter;
        this.pattern = pattern;
        this.ef = ef;
        this.soilTypeName = soilTypeName;
        this.soilTypeFieldCapacity = soilTypeFieldCapacity;
        this.soilTypeId = soilTypeId;
        this.irrigationd = irrigationd;
        this.triggerd = triggerd;
        this.station = station;
        this.field = field;
        this.user = user;
        this.fieldName = fieldName;

        this.execute("");
    }

    @Override
    protected String doInBackground(String... param) {

        // Only soilTypeName is escaped, and only its spaces: "Loamy Sand" becomes "Loamy%20Sand",
        // and it must be non-null because replace is called on it. The query keys differ in case
        // from the fields (inRow, irrigationD, triggerD, stationID), and a null
        // soilTypeFieldCapacity is written as fc=null.
        String urlString = appDelegate.getServerUrl()+"/Get/getScheduleCitrus.php" + "?btrow=" + btrow+"&inRow=" + inrow
                +"&diameter=" + diameter+"&rate=" + rate+"&pattern=" + pattern+"&ef=" + ef+"&soilType=" 
                + soilTypeName.replace(" ", "%20")+"&fc=" + soilTypeFieldCapacity+"&soilTypeId=" + soilTypeId+"&irrigationD=" 
                + irrigationd+"&triggerD=" + triggerd+"&stationID=" + station+"&user=" + user+"&field=" + field;
        HTTPDataHandler hh = new HTTPDataHandler();
        return hh.GetHTTPData(urlString);
    }


    protected void onPostExecute(String stream) {
        if (stream != null) {
            try {
                JSONObject json = new JSONObject(stream);
                if (json != null) {
                	// getJSONArray throws when "Result" is missing or is not an array, so that
                	// case reaches the catch block and is reported as a failure.
                	JSONArray jsonArray = json.getJSONArray("Result");
                    if (jsonArray != null) { //JSONArray Results

                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            // Each element needs station, schedule, schedule_daily and delay1 to
                            // delay5. A missing key throws, so elements already added stay in the
                            // list while failure is reported.
                            schedule = new Schedule();

                            schedule.setStation(jsonObject.getInt("station"));
                            schedule.setResult(jsonObject.getString("schedule"));
                            schedule.setResultDaily(jsonObject.getString("schedule_daily"));
                            schedule.setDelay1(jsonObject.getString("delay1"));
                            schedule.setDelay2(jsonObject.getString("delay2"));
                            schedule.setDelay3(jsonObject.getString("delay3"));
                            schedule.setDelay4(jsonObject.getString("delay4"));
                            schedule.setDelay5(jsonObject.getString("delay5"));
                            // The reply carries no field name, so the one passed to get is
                            // attached to every schedule.
                            schedule.setFieldName(fieldName);
                            
                            // The shared list is not cleared in this class, so schedules from
                            // earlier runs remain and the new ones are appended after them.
                            appDelegate.getListSchedule().add(schedule);

                        } //end for
                        // Success is reported even when the array is empty and nothing was added.
                        if (ScheduleViewController.getScheduleViewController() != null) {
                            ScheduleViewController.getScheduleViewController().schedulesLoaded();
                        }
                    } else { //JSONArray failed
                        if (ScheduleViewController.getScheduleViewController() != null) {
                            ScheduleViewController.getScheduleViewController().scheduleLoadedFailed();
                        }
                    }

                } else { //JSONObject failed

                    if (ScheduleViewController.getScheduleViewController() != null) {
                        ScheduleViewController.getScheduleViewController().scheduleLoadedFailed();
                    }
                }

            } catch (Exception e) {

                e.printStackTrace();

                if (ScheduleViewController.getScheduleViewController() != null) {
                    ScheduleViewController.getScheduleViewController().scheduleLoadedFailed();
                }
            }
        } else {

            if (ScheduleViewController.getScheduleViewController() != null) {
                ScheduleViewController.getScheduleViewController().scheduleLoadedFailed();
            }
        }
    }
	


}
