/*
 * Shows a list of resources held in AppDelegate and opens a resource's link in an external viewer
 * when its row is tapped. onCreate styles the toolbar and status bar and asks GetResources to load
 * data; resourcesLoaded rebuilds the list and resourcesLoadedFailed hides the spinner and shows an
 * error. Each resource row is preceded by a blank spacer row and one more spacer ends the list. As
 * in the other screens, a static field gives outside code the live instance and is cleared when
 * the screen closes.
 */
package org.valtebex.ViewControllers;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

import org.valtebex.Get.GetResources;
import org.valtebex.ListSetup.Item;
import org.valtebex.ListSetup.ListAdapterResources;
import org.valtebex.ListSetup.ListItemBlank;
import org.valtebex.ListSetup.ListItemResource;
import org.valtebex.Model.Resource;
import org.valtebex.Util.AppDelegate;
import org.valtebex.Util.ErrorMessages;
import org.valtebex.citrus.R;

public class ResourcesViewController extends AppCompatActivity {

    private static final String TAG = "ResourcesViewController";
    /**
     * Assigned in onCreate and reset to null on the home button and in onDestroy.
     */
    private static ResourcesViewController resourcesViewController;

    private Context mContext;
    private AppDelegate appDelegate = AppDelegate.getInstance();

    ListView listView;
    private List<Resource> resources = new ArrayList<>();
    /**
     * Rows for the adapter, spacers and resource entries interleaved; cleared and rebuilt on each
     * setList call.
     */
    ArrayList<Item> items = new ArrayList<>();
    ListAdapterResources adapter;
    ProgressBar progressBar;
    LinearLayout linearLayout;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.resources_view);

        mContext = this;

        // Published before getAboutResources so the instance is reachable while the load is
        // running.
        resourcesViewController = this;

        listView = (ListView) findViewById(android.R.id.list);



        //////////////////////TOOLBAR THINGS/////////////////////////
        ActionBar bar = getSupportActionBar();

        // On API 23 and up the status bar is painted white and SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        // switches its icons to dark so they stay visible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            int flags;

            //setup status bar style according to android api
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                flags = getWindow().getDecorView().SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                getWindow().getDecorView().setSystemUiVisibility(flags);
                getWindow().setStatusBarColor(ContextCompat.getColor(mContext,R.color.White));
            }
        }


        // Matches the action bar to the white status bar.
        bar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(mContext, R.color.White)));
        getSupportActionBar().setTitle("Resources");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        // Starts the load; the spinner stays visible until resourcesLoaded or
        // resourcesLoadedFailed hides it.
        getAboutResources();

    }

    //////OVERRIDE THE BUTTON BACK ETC///////
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow closes this screen and drops the static reference instead of going to a
            // parent activity.
            case android.R.id.home:
                // app icon in action bar clicked; close this screen.
                finish();

                setResourcesViewController(null);

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * doInBackground does no work, so executing it only defers setList to a later pass of the UI
     * thread.
     */
    private class PostTask extends AsyncTask<String, Integer, String> {
        protected void onPreExecute() {
            super.onPreExecute();
        }
        protected String doInBackground(String... params) {
            return "finished";
        }
        protected void onProgressUpdate(Integer... a) {

            super.onProgressUpdate(a);

        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            setList();
        }
    }


    /**
     * Two resources produce five rows: spacer, resource 0, spacer, resource 1, spacer; each
     * resource row carries its index in AppDelegate's list.
     */
    public void setList(){

        progressBar.setVisibility(View.GONE);

        // Clearing first keeps repeated calls from stacking duplicate rows.
        items.clear();

        // Reads AppDelegate's list directly, so the rows reflect its contents at the moment of the
        // call.
        for(int i=0; i<appDelegate.getArrayResources().size(); i++){

            Resource resource = appDelegate.getArrayResources().get(i);

            items.add(new ListItemBlank());
            ListItemResource listItemResource = new ListItemResource(
                    resource.getDescription(), i);
            items.add(listItemResource);

        }

        items.add(new ListItemBlank());

        adapter = new ListAdapterResources(this, items);

        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                //the item id given by the adapter is the resource index
                int cellNumber;

                cellNumber = (int) id;

                // Looks the resource up in AppDelegate's list when the row is tapped, not from a
                // copy taken when the rows were built.
                Resource nextResource = appDelegate.getArrayResources().get(cellNumber);

                String link = nextResource.getLink();

                //intent to access the link
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // ACTION_VIEW lets the system pick an app for the link, such as a browser for a
                // web address.
                intent.setData(Uri.parse(link));
                startActivity(intent);

            }
        });

    }

    public void getAboutResources(){

        GetResources getResources = new GetResources();
        getResources.get(mContext);
    }

    public void resourcesLoaded(){
        setList();
    }

    /**
     * Hides the spinner so the screen shows an empty list along with the connection error.
     */
    public void resourcesLoadedFailed(){
        progressBar.setVisibility(View.GONE);

        ErrorMessages message = new ErrorMessages();

        message.errorMessage(this, message.getConnectionError());
    }

    // Also covers a screen that the system closes: no callback reaches a destroyed screen.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        setResourcesViewController(null);
    }

    /**
     * Null when no resources screen is live.
     */
    public static ResourcesViewController getResourcesViewController() {
        return resourcesViewController;
    }

    public static void setResourcesViewController(ResourcesViewController resourcesViewController) {
        ResourcesViewController.resourcesViewController = resourcesViewController;
    }
}
