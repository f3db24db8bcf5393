/*
 * Stands in for Camera under Robolectric and records each successful setParameters as one
 * character in the shared flashes buffer. The camera last used is kept in last, and the failing
 * flag makes calls throw. The fields are static because camera objects are created inside the app,
 * out of the tests' reach, and ledWith resets them.
 */
package com.veltelor.lightapp;

import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

/**
 * Robolectric's camera, keeping the LED's steps: '1' for each flash off, '0' for each other mode.
 * While failing is set, setParameters throws as a device's camera can.
 */
@Implements(Camera.class)
public class RecordingCamera extends ShadowCamera {
	/**
	 * StringBuffer is synchronized, since light screens append from worker threads while tests
	 * read.
	 */
	static final StringBuffer flashes = new StringBuffer();
	/**
	 * volatile, since it is written on worker threads and read on the test thread.
	 */
	static volatile RecordingCamera last;
	static volatile boolean failing;

	@Implementation
	@Override
	protected void setParameters(Camera.Parameters parameters) {
		// Set before the failure check, so a test can still find and check the camera whose call
		// failed.
		last = this;
		if (failing) {
			throw new RuntimeException("setParameters failed");
		}
		super.setParameters(parameters);
		// Appended only after a successful call, so a failing call leaves no mark.
		flashes.append(Camera.Parameters.FLASH_MODE_OFF.equals(parameters.getFlashMode()) ? '1' : '0');
	}
}
