/*
 * Fills the info layout with the app name, its manifest version and a fixed description.
 */
package com.veltelor.lightapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.Window;
import android.widget.TextView;

/**
 * Info dialog: the app's name, its version from the manifest and what the app does. Back or a tap
 * outside closes it.
 */
public class CustomDialog extends Dialog {
	public CustomDialog(Context context, Activity activity) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.infopage);
		setCanceledOnTouchOutside(true);
		// Stays empty if the package lookup fails, so the title then ends with "Version " and
		// nothing after it.
		String version = "";
		try {
			version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(" info dialog version not found ", ""+e.getMessage());
		}
		((TextView)findViewById(R.id.app_logo_name)).setText(activity.getString(R.string.app_name)+"\nVersion "+version);
		((TextView)findViewById(R.id.app_desc)).setText("Torch, screen, color, bulb, siren, strobe, Morse code and police lights.");
	}
}
