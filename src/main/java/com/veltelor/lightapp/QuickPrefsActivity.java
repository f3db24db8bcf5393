/*
 * Builds the settings list from R.xml.preferences when created, and the keys it writes are read by
 * other screens when they are created or resumed.
 */
package com.veltelor.lightapp;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Settings screen: shows R.xml.preferences and stores its values in the default shared
 * preferences, where the other screens read them.
 */
public class QuickPrefsActivity extends PreferenceActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}
}
