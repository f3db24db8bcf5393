/*
 * Fills the view named by colorId with color, starting at white, and hides the heading five
 * seconds after creation. A tap on that view opens the square or round picker, chosen by the
 * "updates_interval" preference read in onCreate. Either picker ends in colorChanged(int), which
 * stores the color and repaints, so the next picker starts from the last pick. Back asks for
 * confirmation only while "siernsound_updates" is true, and onResume re-reads that setting.
 */
package com.veltelor.lightapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;

import com.colorpickerdialog.ColorPickerDialogRound;

/**
 * Color light: fills the screen with one color, white at first. A tap opens the picker that the
 * "updates_interval" setting names, as in SiernColor, and the picked color fills the screen.
 */
public class ColorView extends Activity implements ColorPickerDialogRound.OnColorChangedListener, ColorPickerDialog.OnColorChangedListener {
	// BlubColorView shows the same light in a bulb: it only names its own layout and views.
	int layout = R.layout.colorview, colorId = R.id.color_swipe, homeId = R.id.color_homebtn, headingId = R.id.colorviewtextView;
	View colorview;
	/**
	 * Also the starting value for both pickers, so the first square picker gets "255,255,255,255".
	 */
	int color = Color.WHITE;
	SharedPreferences sharedPrefsdialog;
	boolean msoundpreferencedialog;
	String mcolorpickerpreferenceValue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layout);
		sharedPrefsdialog = PreferenceManager.getDefaultSharedPreferences(this);
		msoundpreferencedialog = sharedPrefsdialog.getBoolean("siernsound_updates", false);
		// "0" or no value picks the square picker and "1" the round one. Any other value makes a
		// tap do nothing. This value is read only on creation.
		mcolorpickerpreferenceValue = sharedPrefsdialog.getString("updates_interval", "0");
		colorview = findViewById(colorId);
		final View heading = findViewById(headingId);
		// Hides the heading after five seconds
		new Handler().postDelayed(new Runnable() {
			public void run() {
				heading.setVisibility(View.INVISIBLE);
			}
		}, 5000);
		colorview.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(mcolorpickerpreferenceValue.equals("0")){
					new ColorPickerDialog(ColorView.this, ColorView.this, Color.alpha(color)+","+Color.red(color)+","+Color.green(color)+","+Color.blue(color)).show();
				}else if(mcolorpickerpreferenceValue.equals("1")){
					new ColorPickerDialogRound(ColorView.this, ColorView.this, color).show();
				}
			}
		});
		// The home button starts the home screen anew and finishes this one instead of returning
		// to it.
		findViewById(homeId).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(ColorView.this, LightAppActivity.class));
				finish();
			}
		});
	}

	public void onBackPressed(){
		if (msoundpreferencedialog){
			try {
				new AlertDialog.Builder(this)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle("Closing Activity")
				.setMessage("Are you sure you want to exit app?")
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				})
				.setNegativeButton("No", null)
				.show();
			} catch (Exception e) {
				Log.e(" On Back press key exception", ""+e.getMessage());
				finish();
			}
		} else {
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-read on every return, so a change made in settings applies without recreating the
		// screen.
		msoundpreferencedialog = sharedPrefsdialog.getBoolean("siernsound_updates", false);
	}

	/**
	 * The square picker's callback packs its four channels into one int and reuses the round
	 * picker's path.
	 */
	public void colorChanged(int alpha, int red, int green, int blue) {
		colorChanged(Color.argb(alpha, red, green, blue));
	}

	public void colorChanged(int color) {
		this.color = color;
		colorview.setBackgroundColor(color);
	}

	/** The round picker hands the same color to colorChanged(int) first, so nothing is left to do. */
	public void colorSet(int red, int green, int blue) {
	}
}
