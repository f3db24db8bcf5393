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

import org.junit.Test;

/** Strobe, Morse code, police light and screen light, the crash handler and the headings. */
public class LightScreensTest extends AppTest {
	static void release(SeekBar bar, int progress) {
		bar.setProgress(progress);
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void strobeRunsTheChosenPatternThenReleasesTheCamera() {
		ledWith(Camera.Parameters.FLASH_MODE_TORCH, Camera.Parameters.FLASH_MODE_OFF);
		BlinkLight strobe = open(R.id.button_blinklightcolor, BlinkLight.class);
		release((SeekBar) strobe.findViewById(R.id.blinklength_seekBar), 25);
		assertEquals("01010101010101010101010101010101010101", RecordingCamera.flashes.toString());
		assertTrue(RecordingCamera.last.isReleased());

		release((SeekBar) strobe.findViewById(R.id.blink_seekBar), 37);
		assertEquals(35, strobe.blinkDelay);
		release((SeekBar) strobe.findViewById(R.id.blink_seekBar), 100);
		assertEquals(5, strobe.blinkDelay);
	}

	@Test
	public void strobeHomeDropsAQueuedRunAndGoesHome() {
		ledWith(Camera.Parameters.FLASH_MODE_TORCH, Camera.Parameters.FLASH_MODE_OFF);
		BlinkLight strobe = open(R.id.button_blinklightcolor, BlinkLight.class);
		SeekBar length = (SeekBar) strobe.findViewById(R.id.blinklength_seekBar);
		shadowOf(length).getOnSeekBarChangeListener().onStopTrackingTouch(length);
		strobe.findViewById(R.id.blink_homebtn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("", RecordingCamera.flashes.toString());
		assertTrue(strobe.isFinishing());
		assertEquals(LightAppActivity.class.getName(), shadowOf(strobe).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void morsePlaysOnlyTheTextInTheBoxAndSkipsCharactersWithoutCode() {
		ledWith(Camera.Parameters.FLASH_MODE_TORCH, Camera.Parameters.FLASH_MODE_OFF);
		MorseCode morse = open(R.id.button_morsecodecolor, MorseCode.class);
		EditText text = (EditText) morse.findViewById(R.id.morsecode_editText);
		text.setText("s o s");
		morse.findViewById(R.id.morsecode_button).performClick();
		assertEquals("000111000", RecordingCamera.flashes.toString());
		assertTrue(RecordingCamera.last.isReleased());

		RecordingCamera.flashes.setLength(0);
		text.setText("e#T");
		morse.findViewById(R.id.morsecode_button).performClick();
		assertEquals("0", RecordingCamera.flashes.toString());
	}

	@Test
	public void policeLightAlternatesBlueAndRed() throws InterruptedException {
		PoliceLightScreen police = open(R.id.button_policelightcolor, PoliceLightScreen.class);
		View screen = police.findViewById(R.id.policelightscreen);
		waitFor(() -> screen.getBackground() != null && ((ColorDrawable) screen.getBackground()).getColor() == Color.BLUE);
		waitFor(() -> ((ColorDrawable) screen.getBackground()).getColor() == Color.RED);
	}

	@Test
	public void screenLightGoesFullAndHomePutsTheSavedBrightnessBack() throws Exception {
		ContentResolver resolver = home.get().getContentResolver();
		Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 128);
		FrontScreenBright screen = open(R.id.button_frontbrightness, FrontScreenBright.class);
		assertEquals(255, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS));
		assertEquals(1f, screen.getWindow().getAttributes().screenBrightness, 0);

		screen.findViewById(R.id.frontcolor_home).performClick();
		assertEquals(128, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS));
		assertEquals(128 / 255f, screen.getWindow().getAttributes().screenBrightness, 0.001);
	}

	@Test
	public void uncaughtExceptionOnTheStrobeScreenReturnsHome() {
		BlinkLight strobe = open(R.id.button_blinklightcolor, BlinkLight.class);
		Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new RuntimeException("test"));
		assertTrue(strobe.isFinishing());
		assertEquals(LightAppActivity.class.getName(), shadowOf(strobe).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void headingHidesAfterFiveSeconds() throws InterruptedException {
		MorseCode morse = open(R.id.button_morsecodecolor, MorseCode.class);
		View heading = morse.findViewById(R.id.morsetextView);
		assertEquals(View.VISIBLE, heading.getVisibility());
		waitFor(() -> heading.getVisibility() == View.INVISIBLE);
	}
}
