/*
 * Drives the siren, color and bulb screens through both pickers and reads results back as
 * ColorDrawable backgrounds. Bars move through setProgress, which reaches the picker's listener
 * like a drag would. The round picker is reached by touch events given in the ring view's own
 * coordinates.
 */
package com.veltelor.lightapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The color screens and the two pickers they open. */
public class ColorTest extends AppTest {
	static int colorOf(View view) {
		// Relies on setBackgroundColor having left a ColorDrawable; a view without a background
		// throws here.
		return ((ColorDrawable) view.getBackground()).getColor();
	}

	static void moveBar(Dialog picker, int barId, int progress) {
		((SeekBar) picker.findViewById(barId)).setProgress(progress);
	}

	static void touch(View view, int action, float x, float y) {
		// Down time 0 and meta state 0; x and y are relative to the view that receives the event.
		view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
	}

	@Test
	public void sirenPanelsSwapEverySecond() throws InterruptedException {
		SiernColor siren = open(R.id.button_sierncolor, SiernColor.class);
		View blue = siren.findViewById(R.id.bluelayout), red = siren.findViewById(R.id.redlayout);
		// The background may still be unset before the first posted update, so the null check
		// comes first.
		waitFor(() -> blue.getBackground() != null && colorOf(blue) == Color.BLUE && colorOf(red) == Color.RED);
		waitFor(() -> colorOf(blue) == Color.RED && colorOf(red) == Color.BLUE);
	}

	@Test
	public void squarePickerStartsAtTheGivenColorAndOkGivesTheTappedPanelThePick() {
		SiernColor siren = open(R.id.button_sierncolor, SiernColor.class);
		siren.findViewById(R.id.redlayout).performClick();
		ColorPickerDialog picker = (ColorPickerDialog) ShadowDialog.getLatestDialog();
		View preview = picker.findViewById(R.id.color_preview);
		// The red panel opens the picker at its own color, so the bars start at 255,255,0,0.
		assertEquals(Color.RED, colorOf(preview));
		assertEquals("255", ((TextView) picker.findViewById(R.id.alpha_text)).getText().toString());

		moveBar(picker, R.id.green_bar, 128);
		moveBar(picker, R.id.blue_bar, 64);
		assertEquals(Color.rgb(255, 128, 64), colorOf(preview));
		assertEquals("128", ((TextView) picker.findViewById(R.id.green_text)).getText().toString());
		picker.findViewById(R.id.ok).performClick();
		assertFalse(picker.isShowing());
		siren.setbluecolor();
		assertEquals(Color.rgb(255, 128, 64), colorOf(siren.findViewById(R.id.redlayout)));
		assertEquals(Color.BLUE, colorOf(siren.findViewById(R.id.bluelayout)));

		siren.findViewById(R.id.bluelayout).performClick();
		picker = (ColorPickerDialog) ShadowDialog.getLatestDialog();
		moveBar(picker, R.id.red_bar, 0);
		// Cancel discards the red bar's move, so the blue panel keeps pure blue after repainting.
		picker.findViewById(R.id.cancel).performClick();
		assertFalse(picker.isShowing());
		siren.setbluecolor();
		assertEquals(Color.BLUE, colorOf(siren.findViewById(R.id.bluelayout)));
	}

	@Test
	public void roundPickerGivesTheTappedPanelTheColorUnderTheFinger() {
		// Stored before the screen opens, because the screen reads this value only when it is
		// created.
		PreferenceManager.getDefaultSharedPreferences(home.get()).edit().putString("updates_interval", "1").commit();
		SiernColor siren = open(R.id.button_sierncolor, SiernColor.class);
		siren.findViewById(R.id.bluelayout).performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		// The round picker's only content view is its RingView, the first child of the content
		// frame.
		View ring = ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
		float cx = ring.getWidth() / 2f, cy = ring.getHeight() / 2f;
		float radius = 100 * siren.getResources().getDisplayMetrics().density;

		// A third of a turn clockwise from the right is green; the gap inside the ring picks nothing.
		touch(ring, MotionEvent.ACTION_DOWN, cx - radius / 2, cy + radius * 0.866f);
		// Half a radius to the right of centre lies in the gap between the disc and the ring band,
		// so the disc stays green.
		touch(ring, MotionEvent.ACTION_DOWN, cx + radius / 2, cy);
		// A press inside the disc is ignored; only the following lift hands green to the blue
		// panel and closes the picker.
		touch(ring, MotionEvent.ACTION_DOWN, cx, cy);
		touch(ring, MotionEvent.ACTION_UP, cx, cy);
		assertFalse(picker.isShowing());
		siren.setbluecolor();
		assertEquals(Color.GREEN, colorOf(siren.findViewById(R.id.bluelayout)));
		assertEquals(Color.RED, colorOf(siren.findViewById(R.id.redlayout)));
	}

	@Test
	public void colorAndBulbScreensTakeThePickedColor() {
		int[][] screens = {{R.id.button_color, R.id.color_swipe}, {R.id.button_blublightcolor, R.id.blubcolor_blub}};
		Class<?>[] types = {ColorView.class, BlubColorView.class};
		for (int i = 0; i < 2; i++) {
			ColorView screen = open(screens[i][0], types[i].asSubclass(ColorView.class));
			View light = screen.findViewById(screens[i][1]);
			assertEquals(Color.WHITE, colorOf(light));
			// No picker preference is set here, so the square picker opens, starting at white.
			light.performClick();
			Dialog picker = ShadowDialog.getLatestDialog();
			moveBar(picker, R.id.red_bar, 10);
			picker.findViewById(R.id.ok).performClick();
			// Only red moved, from 255 to 10, so white becomes rgb(10, 255, 255).
			assertEquals(Color.rgb(10, 255, 255), colorOf(light));
		}
	}
}
