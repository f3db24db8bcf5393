/*
 * Builds the dialog from color_layout and loads each bar from one field of the comma-separated
 * color string. Every change to a bar rewrites all four labels and the preview. OK reads the four
 * progresses back in alpha, red, green, blue order.
 */
package com.veltelor.lightapp;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Square color picker: four 0..255 bars for alpha, red, green and blue, started from an
 * "alpha,red,green,blue" string such as "255,255,000,000". OK hands the color to the listener;
 * Cancel only closes.
 */
public class ColorPickerDialog extends Dialog implements SeekBar.OnSeekBarChangeListener {
	public interface OnColorChangedListener {
		void colorChanged(int alpha, int red, int green, int blue);
	}

	// alpha, red, green and blue, in the order of the color string
	SeekBar[] bars = new SeekBar[4];
	TextView[] texts = new TextView[4];
	View preview;

	public ColorPickerDialog(Context context, final OnColorChangedListener listener, String color) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.color_layout);
		int[] barIds = {R.id.alpha_bar, R.id.red_bar, R.id.green_bar, R.id.blue_bar};
		int[] textIds = {R.id.alpha_text, R.id.red_text, R.id.green_text, R.id.blue_text};
		// At least four comma-separated integers are needed. Fewer fields throw
		// ArrayIndexOutOfBoundsException, and a field that isn't an integer throws
		// NumberFormatException.
		String[] values = color.split(",");
		preview = findViewById(R.id.color_preview);
		for (int i = 0; i < 4; i++) {
			bars[i] = (SeekBar)findViewById(barIds[i]);
			texts[i] = (TextView)findViewById(textIds[i]);
			// The progress is set before the bar gets its listener. Otherwise onProgressChanged
			// would run while later entries of texts are still null.
			bars[i].setProgress(Integer.parseInt(values[i].trim()));
			bars[i].setOnSeekBarChangeListener(this);
		}
		// No listener was attached while the bars were loaded, so labels and preview are filled
		// once here.
		onProgressChanged(null, 0, false);
		findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				listener.colorChanged(bars[0].getProgress(), bars[1].getProgress(), bars[2].getProgress(), bars[3].getProgress());
				dismiss();
			}
		});
		findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	/** Shows each bar's value and the color that the four make. */
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		for (int i = 0; i < 4; i++) {
			texts[i].setText(""+bars[i].getProgress());
		}
		// Color.argb takes alpha first, matching the order of bars; for example 255,255,128,64
		// gives opaque rgb(255, 128, 64).
		preview.setBackgroundColor(Color.argb(bars[0].getProgress(), bars[1].getProgress(), bars[2].getProgress(), bars[3].getProgress()));
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
