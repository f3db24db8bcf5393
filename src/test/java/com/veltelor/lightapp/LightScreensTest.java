/*
 * Checks the timed light screens, which do their work on background threads. Results are read from
 * RecordingCamera's record, one character per camera step, or from backgrounds, settings and
 * activity state. Most checks wait with waitFor, because the runs end on other threads. ledWith is
 * called before a run so the record starts empty.
 */
package com.veltelor.lightapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

/** Strobe, Morse code, police light and screen light, the crash handler and the headings. */
public class LightScreensTest extends AppTest {
	static void release(SeekBar bar, int progress) {
		bar.setProgress(progress);
		// A programmatic setProgress doesn't send the stop-tracking callback that starts work on
		// release, so it is called here by hand.
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
		shadowOf(Looper.getMainLooper()).idle();
	}

	static boolean played(String steps) {
		// The record must match exactly and the last camera must be released, which marks a
		// finished run rather than one still going.
		return RecordingCamera.flashes.toString().equals(steps) && RecordingCamera.last != null && RecordingCamera.last.isReleased();
	}

	@Test
	public void strobeRunsTheChosenPatternOffTheScreensThreadThenReleasesTheCamera() throws InterruptedException {
		ledWith(Camera.Parameters.FLASH_MODE_TORCH, Camera.Parameters.FLASH_MODE_OFF);
		BlinkLight strobe = open(R.id.button_blinklightcolor, BlinkLight.class);
		long start = System.currentTimeMillis();
		release((SeekBar) strobe.findViewById(R.id.blinklength_seekBar), 25);
		// If the 38 steps ran on the calling thread, release would take at least 38 × 50 ms, so
		// returning sooner shows they run elsewhere.
		assertTrue(System.currentTimeMillis() - start < 38 * 50);
		// Length 25 gives 19 on/off pairs.
		waitFor(() -> played("01010101010101010101010101010101010101"));

		release((SeekBar) strobe.findViewById(R.id.blink_seekBar), 37);
		// The delay is read from the screen's field once the stop callback has run: 37 gives 35,
		// and 100 gives 5.
		assertEquals(35, strobe.blinkDelay);
		release((SeekBar) strobe.findViewById(R.id.blink_seekBar), 100);
		assertEquals(5, strobe.blinkDelay);
		// Destroying the screen ends its threads, so they don't outlive the test.
		screen.destroy();
	}

	@Test
	public void strobeHomeStopsTheRunAndGoesHome() throws InterruptedException {
		ledWith(Camera.Parameters.FLASH_MODE_TORCH, Camera.Parameters.FLASH_MODE_OFF);
		BlinkLight strobe = open(R.id.button_blinklightcolor, BlinkLight.class);
		// Length 5 gives 9 on/off pairs, 18 steps in all.
		release((SeekBar) strobe.findViewById(R.id.blinklength_seekBar), 5);
		waitFor(() -> RecordingCamera.flashes.length() > 0);
		strobe.findViewById(R.id.blink_homebtn).performClick();
		Thread.sleep(18 * 50);
		// After waiting 18 × 50 ms, fewer than 18 steps show that the run stopped once home was
		// pressed.
		assertTrue(RecordingCamera.flashes.length() < 18);
		assertTrue(RecordingCamera.last.isReleased());
		assertTrue(strobe.isFinishing());
		assertEquals(LightAppActivity.class.getName(), shadowOf(strobe).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aFailedCameraCallLetsTheNextRunOpenTheCamera() throws InterruptedException {
		ledWith(Camera.Parameters.FLASH_MODE_TORCH, Camera.Parameters.FLASH_MODE_OFF);
		BlinkLight strobe = open(R.id.button_blinklightcolor, BlinkLight.class);
		SeekBar length = (SeekBar) strobe.findViewById(R.id.blinklength_seekBar);
		RecordingCamera.failing = true;
		release(length, 5);
		// Even when setParameters throws, the camera ends up released with nothing recorded, so
		// the next run can open it.
		waitFor(() -> played(""));
		RecordingCamera.failing = false;
		release(length, 5);
		waitFor(() -> played("010101010101010101"));

		MorseCode morse = open(R.id.button_morsecodecolor, MorseCode.class);
		// Called after opening the Morse screen, so the strobe's steps are cleared from the
		// record.
		ledWith(Camera.Parameters.FLASH_MODE_TORCH, Camera.Parameters.FLASH_MODE_OFF);
		((EditText) morse.findViewById(R.id.morsecode_editText)).setText("e");
		RecordingCamera.failing = true;
		morse.findViewById(R.id.morsecode_button).performClick();
		waitFor(() -> played(""));
		RecordingCamera.failing = false;
		morse.findViewById(R.id.morsecode_button).performClick();
		// "e" plays as a single step, "0".
		waitFor(() -> played("0"));
	}

	@Test
	public void morsePlaysOnlyTheTextInTheBoxOneDelayPerDigit() throws InterruptedException {
		ledWith(Camera.Parameters.FLASH_MODE_TORCH, Camera.Parameters.FLASH_MODE_OFF);
		MorseCode morse = open(R.id.button_morsecodecolor, MorseCode.class);
		EditText text = (EditText) morse.findViewById(R.id.morsecode_editText);
		text.setText("e t");
		long start = System.currentTimeMillis();
		morse.findViewById(R.id.morsecode_button).performClick();
		waitFor(() -> played("01"));
		// Two steps take at least two blink delays in total.
		assertTrue(System.currentTimeMillis() - start >= 2 * morse.blinkDelay);

		// played compares the whole record, so it is cleared before the second text.
		RecordingCamera.flashes.setLength(0);
		text.setText("e#T");
		morse.findViewById(R.id.morsecode_button).performClick();
		// Of "e#T", only the "e" is played.
		waitFor(() -> played("0"));
	}

	@Test
	public void leavingAScreenEndsItsHeadingThread() throws InterruptedException {
		Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
		open(R.id.button_blinklightcolor, BlinkLight.class);
		screen.pause().stop().destroy();
		open(R.id.button_frontbrightness, FrontScreenBright.class);
		screen.pause().stop().destroy();
		open(R.id.button_morsecodecolor, MorseCode.class);
		screen.pause().stop().destroy();
		Set<Thread> started = new HashSet<>();
		Thread.getAllStackTraces().forEach((thread, stack) -> {
			// Threads started since the snapshot whose stacks run the app's own classes are taken
			// to be those screens' workers.
			if (!before.contains(thread) && Arrays.stream(stack).anyMatch(frame -> frame.getClassName().startsWith("com.veltelor.lightapp."))) {
				started.add(thread);
			}
		});
		// One worker per screen is expected, and each must end within waitFor's 8 s after its
		// screen is destroyed.
		assertEquals(3, started.size());
		waitFor(() -> started.stream().noneMatch(Thread::isAlive));
	}

	@Test
	public void policeLightAlternatesBlueAndRed() throws InterruptedException {
		PoliceLightScreen police = open(R.id.button_policelightcolor, PoliceLightScreen.class);
		View screen = police.findViewById(R.id.policelightscreen);
		// The background is unset until the first color is posted, hence the null check.
		waitFor(() -> screen.getBackground() != null && ((ColorDrawable) screen.getBackground()).getColor() == Color.BLUE);
		waitFor(() -> ((ColorDrawable) screen.getBackground()).getColor() == Color.RED);
	}

	@Test
	public void screenLightGoesFullAndHomePutsTheSavedBrightnessBack() throws Exception {
		ContentResolver resolver = home.get().getContentResolver();
		Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 128);
		// Automatic mode and 128 are stored first, so the test can tell the screen's values apart
		// from the restored ones.
		Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
		FrontScreenBright light = open(R.id.button_frontbrightness, FrontScreenBright.class);
		assertEquals(255, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS));
		assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE));
		// Opening forces the system setting to 255 in manual mode and the window's brightness to
		// 1.
		assertEquals(1f, light.getWindow().getAttributes().screenBrightness, 0);

		light.findViewById(R.id.frontcolor_home).performClick();
		assertEquals(128, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS));
		// Home puts 128 back in the system setting and sets the window to the same level, 128/255.
		assertEquals(128 / 255f, light.getWindow().getAttributes().screenBrightness, 0.001);
		screen.pause().stop().destroy();
		// The automatic mode comes back only when the screen is destroyed, not when home is
		// pressed.
		assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE));
	}

	@Test
	public void uncaughtExceptionOnTheStrobeScreenReturnsHome() {
		BlinkLight strobe = open(R.id.button_blinklightcolor, BlinkLight.class);
		// The handler installed while the strobe screen is open is called directly, with no real
		// crash needed.
		Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new RuntimeException("test"));
		assertTrue(strobe.isFinishing());
		assertEquals(LightAppActivity.class.getName(), shadowOf(strobe).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void headingHidesAfterFiveSeconds() throws InterruptedException {
		MorseCode morse = open(R.id.button_morsecodecolor, MorseCode.class);
		View heading = morse.findViewById(R.id.morsetextView);
		assertEquals(View.VISIBLE, heading.getVisibility());
		// The heading is visible at first and must turn invisible within waitFor's 8 s, after its
		// five-second delay.
		waitFor(() -> heading.getVisibility() == View.INVISIBLE);
	}
}
