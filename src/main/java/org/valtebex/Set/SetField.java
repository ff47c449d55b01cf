/*
 * Posts one field's settings to the server on a background thread and tells the add-field and
 * detail screens whether it worked. set copies all arguments into fields and starts the task.
 * doInBackground builds one query string from them and posts it with an empty JSON body.
 * onPostExecute looks for a success marker in the reply, then calls fieldSet or fieldSetFailed on
 * each of the two controllers that is present.
 */
package org.valtebex.Set;

import android.content.Context;
import android.os.AsyncTask;

import org.valtebex.Util.AppDelegate;
import org.valtebex.Util.HTTPDataHandler;
import org.valtebex.ViewControllers.AddFieldViewController;
import org.valtebex.ViewControllers.DetailViewController;
import org.json.JSONArray;
import org.json.JSONObject;

public class SetField extends AsyncTask<String, Integer, String>{

    Context mContext;
    AppDelegate appDelegate = AppDelegate.getInstance();
    String mToken, mFieldName, mSoil, mDw, mStationName;
    int mUser, mStation, mBtrow, mInrow, mDiameter, mRate, mPattern, mEf, mSoilId, mIrrigationD, mTriggerD;
    Double mSoilTypeFieldCapacity;
    JSONArray jsonArray = null;
    Boolean fieldAdded = false;

    /**
     * Must be called once per instance, on the main thread, because it calls execute().
     */
    public void set(Context context, int user, String fieldName, int btrow, int inrow, int diameter, int rate, int pattern, int ef, String soil, Double soilTypeFieldCapacity, int soilId, int irrigationD, int triggerD, int station, String dw, String stationName, String token) {
        mContext = context;
        mUser = user;
        mFieldName = fieldName;
        mBtrow = btrow;
        mInrow = inrow;
        mDiameter = diameter;
        mRate = rate;
        mPattern = pattern;
        mEf = ef;
        mSoil = soil;
        mSoilTypeFieldCapacity = soilTypeFieldCapacity;
        mSoilId = soilId;
        mIrrigationD = irrigationD;
        mTriggerD = triggerD;
        mStation = station;
        mDw = dw;
        mStationName = stationName;
        mToken = token;

        execute();
    }

    @Override
    protected String doInBackground(String... params) {

        // Uses getServerUrl, while the register and token tasks use getServerGeneralUrl. Text
        // values are encoded and numbers are added as is. A capacity of 0.3 gives "fc=0.3", and a
        // null one gives "fc=null". The user id is sent twice, as userId and as user.
        String urlString = appDelegate.getServerUrl() + "/Set/setFieldCitrus.php?userId=" + mUser + "&name=" + HTTPDataHandler.encode(mFieldName) + "&btrow=" + mBtrow +
                "&inRow=" + mInrow + "&diameter=" + mDiameter + "&rate=" + mRate + "&pattern=" + mPattern + "&ef=" + mEf +
                "&soilType=" + HTTPDataHandler.encode(mSoil) + "&fc=" + mSoilTypeFieldCapacity + "&soilTypeId=" + mSoilId + "&irrigationD=" + mIrrigationD +
                "&triggerD=" + mTriggerD + "&stationId=" + mStation + "&dw="+HTTPDataHandler.encode(mDw)+"&user="+mUser + "&station="+HTTPDataHandler.encode(mStationName) + "&token="+HTTPDataHandler.encode(mToken);

        HTTPDataHandler hh = new HTTPDataHandler();
        JSONObject jsonObject = new JSONObject();

        return hh.PostHTTPData(urlString, jsonObject, appDelegate.getPostMethod());
    }



    @Override
    protected void onPostExecute(String stream) {
        if (stream != null) {
            try {
                // Any reply without this marker, such as server error text, counts as failure.
                if (stream.contains("-->fieldCitrusSet<--")) {
                    // Both controllers are checked one after the other, so when both screens exist
                    // both receive the result.
                    if (AddFieldViewController.getAddFieldViewController() != null) {
                        AddFieldViewController.getAddFieldViewController().fieldSet();
                    }
                    if (DetailViewController.getActivityInstance() != null){
                        DetailViewController.getActivityInstance().fieldSet();
                    }
                } else {
                    if (AddFieldViewController.getAddFieldViewController() != null) {
                        AddFieldViewController.getAddFieldViewController().fieldSetFailed();
                    }
                    if (DetailViewController.getActivityInstance() != null){
                        DetailViewController.getActivityInstance().fieldSetFailed();
                    }
                }
            } catch (Exception e) {
                // This also runs if a fieldSet callback throws, so one screen can receive both
                // fieldSet and fieldSetFailed.
                e.printStackTrace();
                if (AddFieldViewController.getAddFieldViewController() != null) {
                    AddFieldViewController.getAddFieldViewController().fieldSetFailed();
                }
                if (DetailViewController.getActivityInstance() != null){
                    DetailViewController.getActivityInstance().fieldSetFailed();
                }
            }
        } else {
            if (AddFieldViewController.getAddFieldViewController() != null) {
                AddFieldViewController.getAddFieldViewController().fieldSetFailed();
            }
            if (DetailViewController.getActivityInstance() != null){
                DetailViewController.getActivityInstance().fieldSetFailed();
            }
        }

    }
}
