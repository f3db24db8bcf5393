package com.veltelor.lightapp;

import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

/** Robolectric's camera, keeping the LED's steps: '1' for each flash off, '0' for each other mode. */
@Implements(Camera.class)
public class RecordingCamera extends ShadowCamera {
	static final StringBuilder flashes = new StringBuilder();
	static RecordingCamera last;

	@Implementation
	@Override
	protected void setParameters(Camera.Parameters parameters) {
		super.setParameters(parameters);
		flashes.append(Camera.Parameters.FLASH_MODE_OFF.equals(parameters.getFlashMode()) ? '1' : '0');
		last = this;
	}
}
