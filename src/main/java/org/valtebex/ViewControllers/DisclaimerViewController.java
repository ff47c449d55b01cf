/*
 * A portrait screen that shows the terms of use in a scrollable text view, with a white action bar
 * and status bar and an up button. A static reference to the open instance is set in onCreate and
 * cleared on each exit path: back, up and destruction.
 */
package org.valtebex.ViewControllers;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.method.ScrollingMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.valtebex.Util.AppDelegate;
import org.valtebex.citrus.R;

public class DisclaimerViewController extends AppCompatActivity {

    private static final String TAG = "DisclaimerViewControlle";

    private Context mContext;

    Button deleteButton;
    Button saveButton;
    Typeface tf;

    private AppDelegate appDelegate = AppDelegate.getInstance();

    /**
     * Cleared in onDestroy, so it refers to this activity only while it is open.
     */
    private static DisclaimerViewController activityInstance = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.disclaimer_view);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        this.mContext = this;
        // Publishes this instance for getActivityInstance until one of the exit paths clears it.
        this.activityInstance = this;
        ActionBar actionBar = getSupportActionBar();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(ContextCompat.getColor(mContext, R.color.White));
        }
        actionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(mContext, R.color.White)));
        getSupportActionBar().setTitle("Terms of use");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        TextView termsTextView = (TextView)findViewById(R.id.widget33);
        // The movement method lets the text view scroll its own content without an enclosing
        // scroll view.
        termsTextView.setMovementMethod(ScrollingMovementMethod.getInstance());


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Passing 0 for both animations makes the screen close without a transition; the up button
        // does the same.
        overridePendingTransition(0, 0);
        finish();
        setActivityInstance(null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // The up button closes the screen like back, but without calling the default back
            // handling.
            case android.R.id.home:
                finish();
                overridePendingTransition(0, 0);
                setActivityInstance(null);
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    // Also covers a screen that the system closes: no callback reaches a destroyed screen.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        setActivityInstance(null);
    }

    public static DisclaimerViewController getActivityInstance() {
        return activityInstance;
    }

    public static void setActivityInstance(DisclaimerViewController activityInstance) {
        DisclaimerViewController.activityInstance = activityInstance;
    }
}
