/*
 * Shared base for the app's Robolectric tests. Each test gets a freshly set-up home activity, and
 * open taps one of its buttons and starts the screen from the intent that follows. ledWith resets
 * the static record in RecordingCamera, which would otherwise carry over between tests. waitFor
 * turns the main looper until work posted by background threads has landed.
 */
package com.veltelor.lightapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Starts the app as its host does and opens its screens from the home screen's buttons. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	/**
	 * setup() takes the activity through create, start and resume, so its buttons are ready to
	 * click.
	 */
	ActivityController<LightAppActivity> home = Robolectric.buildActivity(LightAppActivity.class).setup();
	/** The screen that open() started last. */
	ActivityController<? extends Activity> screen;

	/** Taps a home screen button and starts the screen that it asks for. */
	<T extends Activity> T open(int buttonId, Class<T> screen) {
		home.get().findViewById(buttonId).performClick();
		Intent intent = shadowOf(home.get()).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		// The screen is built from the captured intent, so anything the home screen put into it
		// reaches the screen.
		ActivityController<T> started = Robolectric.buildActivity(screen, intent).setup();
		this.screen = started;
		return started.get();
	}

	/** Gives the camera these flash modes and forgets the LED's earlier steps. */
	static Camera.Parameters ledWith(String... flashModes) {
		// shadowOf(parameters) sets the supported flash modes on these parameters, which are
		// returned to the caller.
		Camera.Parameters parameters = Camera.open().getParameters();
		shadowOf(parameters).setSupportedFlashModes(flashModes);
		RecordingCamera.flashes.setLength(0);
		RecordingCamera.last = null;
		RecordingCamera.failing = false;
		return parameters;
	}

	/** Runs what the screens' worker threads post until the condition holds, for at most 8 s. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 8000;
		// Each pass sleeps 50 ms and then runs what other threads posted to the main looper, so
		// the condition can change between checks.
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// After the 8 s limit, a false condition fails the test here.
		assertTrue(condition.getAsBoolean());
	}
}
