/*
 * Turns the screen into a light by raising brightness to the maximum, both in the system setting
 * and for this window, and puts back what it found when it leaves. onCreate saves the brightness
 * mode and level, forces manual mode, and writes 255. The home button restores the level, and
 * onDestroy restores both mode and level, so any exit that destroys the screen undoes the change.
 * A background loop hides the heading, and the back key may ask for confirmation.
 */
package com.veltelor.lightapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

public class FrontScreenBright extends Activity {
	ImageButton homebtn;
	private Window window;
	private ContentResolver cResolver;
	/**
	 * curBrightnessValue holds the saved system level, 0 to 255, and curBrightnessMode holds the
	 * saved mode. Both stay 0 if reading them fails.
	 */
	int curBrightnessValue, currentapiVersion, curBrightnessMode;
	boolean msoundpreferencedialog;
	SharedPreferences sharedPrefsdialog;
	TextView frontscreen;
	private Handler handler;
	Runnable runnable;
	/**
	 * Keeps the heading loop going; onDestroy clears it.
	 */
	boolean flagval;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frontscreen);
		homebtn = (ImageButton)findViewById(R.id.frontcolor_home);
		frontscreen = (TextView)findViewById(R.id.frontscreentextView);
		frontscreen.setText(" Screen Light ");
		sharedPrefsdialog = PreferenceManager.getDefaultSharedPreferences(FrontScreenBright.this);
		msoundpreferencedialog = sharedPrefsdialog.getBoolean("siernsound_updates", false);
	     currentapiVersion = android.os.Build.VERSION.SDK_INT;
	     cResolver= getContentResolver();
	     handler = new Handler();
	     flagval = true;
	     // Hides the heading every five seconds
	     runnable = new Runnable() {
			
			@Override
			public void run() {
				// flagval is checked once per five-second sleep, so the loop ends up to five
				// seconds after it is cleared.
				while(flagval){
					   try {
						Thread.sleep(5000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
					handler.post (new Runnable()
						        {
						            public void run()
						            {
						            	frontscreen.setVisibility(View.INVISIBLE);
						            }
						        });
						   }
			}
		};
		new Thread(runnable).start();
	    try {
	        // If the mode cannot be read, the catch skips the switch to manual, and
	        // curBrightnessMode keeps 0, the manual value, which onDestroy writes back.
	        int mode = Settings.System.getInt(getContentResolver(),
	                Settings.System.SCREEN_BRIGHTNESS_MODE);
	        Log.e(" settings brightness mode " , " off mode"+mode);
	        curBrightnessMode = mode;
	        // Writing Settings.System values requires the WRITE_SETTINGS permission. Without it
	        // these calls throw SecurityException instead of changing the mode. Manual mode lets
	        // the full brightness written below apply; onDestroy puts the saved mode back.
	        Settings.System.putInt(cResolver, 
	                Settings.System.SCREEN_BRIGHTNESS_MODE,
	                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
	        int onmode = Settings.System.getInt(getContentResolver(),
	                Settings.System.SCREEN_BRIGHTNESS_MODE);
	        Log.e(" settings brightness mode " , " off mode"+mode +onmode);
	    } catch (Settings.SettingNotFoundException e) {
	        e.printStackTrace();
	    }
	    // Remember the current system brightness so it can be restored
	    try {
	        // If the level cannot be read, curBrightnessValue stays 0, and the restores later
	        // write 0.
	        curBrightnessValue = android.provider.Settings.System.getInt(getContentResolver(), 
	        android.provider.Settings.System.SCREEN_BRIGHTNESS);
	        Log.e(" system current brightness value " , ""+curBrightnessValue);
	    } catch (Settings.SettingNotFoundException e) {
	    	Log.e(" Brightness Setting not found Exception" , ""+e.getMessage());
	        e.printStackTrace();
	    }
	    window = getWindow();
	    // The system setting and the window attribute are set separately. The window value is a
	    // float from 0 to 1, so 255 / 255 gives 1.0, full brightness for this window.
	    Settings.System.putInt(cResolver, android.provider.Settings.System.SCREEN_BRIGHTNESS,(255));
	    WindowManager.LayoutParams layoutpars = window.getAttributes();
	    layoutpars.screenBrightness = (float) (255) / 255;
	    window.setAttributes(layoutpars);
	    
		homebtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The saved level is scaled the same way: for example, 128 becomes 128 / 255 ≈
				// 0.50 for the window.
				Settings.System.putInt(cResolver, android.provider.Settings.System.SCREEN_BRIGHTNESS,(curBrightnessValue));
                WindowManager.LayoutParams layoutpars = window.getAttributes();
                layoutpars.screenBrightness = (float) (curBrightnessValue) / 255;
                window.setAttributes(layoutpars);
				Intent fronthome = new Intent(FrontScreenBright.this,LightAppActivity.class);
				startActivity(fronthome);
				finish();
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	    // Restoring here as well covers the back key and any other way the screen finishes. The
	    // heading loop ends after its current sleep.
	    flagval = false;
	    // Restores the mode first, then the saved level, to both the system setting and the
	    // window.
	    Settings.System.putInt(cResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, curBrightnessMode);
	    Settings.System.putInt(cResolver, android.provider.Settings.System.SCREEN_BRIGHTNESS,(curBrightnessValue));
        WindowManager.LayoutParams layoutpars = window.getAttributes();
        layoutpars.screenBrightness = (float) (curBrightnessValue) / 255;
        window.setAttributes(layoutpars);
	}
	@Override
	public void onBackPressed() {
		// With the preference off, the back key closes the screen at once. If the dialog fails to
		// show, the catch finishes anyway.
		if(msoundpreferencedialog){
			try {
				new AlertDialog.Builder(FrontScreenBright.this)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle("Closing Activity")
				.setMessage("Are you sure you want to exit app?")
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

				    @Override
				    public void onClick(DialogInterface dialog, int which) {
				    	finish();

				    }

				 })
				.setNegativeButton("No", null)
				.show();
			} catch (Exception e) {
				Log.e(" On Back press key exception" , ""+e.getMessage());
				finish();
			}
		}else {
			finish();
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The preference is read again here, so a change made on another screen applies when this
		// one returns.
		msoundpreferencedialog=sharedPrefsdialog.getBoolean("siernsound_updates", false);
	}

}
