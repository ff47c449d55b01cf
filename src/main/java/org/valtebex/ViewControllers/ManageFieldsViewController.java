/*
 * Choice screen reached from the fields menu item when no user is signed in: one button starts the
 * register screen and the other starts the login screen. Either choice, like the back button,
 * finishes this activity without a transition animation and clears the static instance, so
 * getActivityInstance returns null once the screen has been left.
 */
package org.valtebex.ViewControllers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import org.valtebex.Util.AppDelegate;
import org.valtebex.citrus.R;

public class ManageFieldsViewController extends Activity
{
	private static final String TAG = "ManageFieldsViewControl";
    private static ManageFieldsViewController activityInstance;

    private AppDelegate appDelegate = AppDelegate.getInstance();
	private Context mContext;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.manage_fields_view);
		mContext = this;	
		activityInstance = this;
		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		Button btn_register = (Button) findViewById(R.id.Button01);
		btn_register.setOnClickListener(new Button.OnClickListener()
		{
			public void onClick(View v)
			{
				Intent registerIntent = new Intent(mContext, RegisterViewController.class);
				mContext.startActivity(registerIntent);
				overridePendingTransition(0,0);
				// Finishing right after starting the next screen takes this one off the back
				// stack, so backing out of register skips this choice screen.
				finish();
                activityInstance = null;
			}
		});
		
		Button btn_login = (Button) findViewById(R.id.button1);
		btn_login.setOnClickListener(new Button.OnClickListener()
		{
			public void onClick(View v)
			{
				Intent loginIntent = new Intent(mContext, LoginViewController.class);
				mContext.startActivity(loginIntent);
				overridePendingTransition(0,0);
				finish();
                activityInstance = null;
			}
		});
	}
	
	@Override
	public void onBackPressed()
	{
	    super.onBackPressed();
	    overridePendingTransition(0,0);
		this.finish();
        activityInstance = null;
	}

	public static ManageFieldsViewController getActivityInstance() {
		return activityInstance;
	}

	public static void setActivityInstance(ManageFieldsViewController activityInstance) {
		ManageFieldsViewController.activityInstance = activityInstance;
	}
}
