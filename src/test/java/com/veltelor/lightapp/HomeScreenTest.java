/*
 * Exercises the home screen in its own activity. Camera behaviour is checked through
 * RecordingCamera, whose flash modes ledWith sets. Preference-driven behaviour is checked by
 * writing shared preferences and then pausing and resuming the activity so it reads them again.
 */
package com.veltelor.lightapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The home screen: its buttons, the torch, the click sound, Back, settings and info. */
public class HomeScreenTest extends AppTest {
	@Test
	public void everyButtonOpensItsScreen() {
		int[] buttons = {R.id.button_color, R.id.button_blublightcolor, R.id.button_sierncolor, R.id.button_frontbrightness,
				R.id.button_blinklightcolor, R.id.button_morsecodecolor, R.id.button_policelightcolor, R.id.button_settings};
		Class<?>[] screens = {ColorView.class, BlubColorView.class, SiernColor.class, FrontScreenBright.class,
				BlinkLight.class, MorseCode.class, PoliceLightScreen.class, QuickPrefsActivity.class};
		for (int i = 0; i < buttons.length; i++) {
			// getNextStartedActivity removes the intent it returns, so each check sees only its
			// own button's intent.
			home.get().findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(home.get()).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void torchSwitchesTheLedOnAndOffAndLeavingReleasesIt() {
		Camera.Parameters led = ledWith(Camera.Parameters.FLASH_MODE_TORCH, Camera.Parameters.FLASH_MODE_OFF);
		Button light = (Button) home.get().findViewById(R.id.button_light);

		light.performClick();
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, led.getFlashMode());
		// The button's background shows the torch state: flashlight while on, bulbdim while off.
		assertEquals(R.drawable.flashlight, shadowOf(light.getBackground()).getCreatedFromResId());

		light.performClick();
		assertEquals(Camera.Parameters.FLASH_MODE_OFF, led.getFlashMode());
		assertEquals(R.drawable.bulbdim, shadowOf(light.getBackground()).getCreatedFromResId());
		// Turning off releases the camera and clears the field, so the next click has to open it
		// again.
		assertTrue(RecordingCamera.last.isReleased());
		assertNull(home.get().camera);

		light.performClick();
		// Destroying the home screen while the torch is on also releases the camera.
		home.pause().stop().destroy();
		assertTrue(RecordingCamera.last.isReleased());
	}

	@Test
	public void withoutTorchTheFlashIsOnWithPreviewAndAutofocus() {
		// With no torch mode offered, the light falls back to flash on, a running preview and an
		// autofocus request.
		Camera.Parameters led = ledWith(Camera.Parameters.FLASH_MODE_ON, Camera.Parameters.FLASH_MODE_OFF);
		home.get().findViewById(R.id.button_light).performClick();
		assertEquals(Camera.Parameters.FLASH_MODE_ON, led.getFlashMode());
		assertTrue(RecordingCamera.last.isPreviewing());
		assertTrue(RecordingCamera.last.hasRequestedAutoFocus());
	}

	@Test
	public void clickSoundFollowsTheTorch() {
		ledWith(Camera.Parameters.FLASH_MODE_TORCH);
		PreferenceManager.getDefaultSharedPreferences(home.get()).edit().putBoolean("perform_updates", true).commit();
		for (int sound : new int[] {R.raw.clickone, R.raw.clicktwo}) {
			// Each click sound needs media info registered under its resource URI before
			// ShadowMediaPlayer can prepare it: a duration of 100 and no preparation delay.
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.veltelor.lightapp/" + sound),
					new ShadowMediaPlayer.MediaInfo(100, 0));
		}
		// Pausing and resuming makes the activity re-read "perform_updates" after the edit.
		home.pause().resume();
		home.get().findViewById(R.id.button_light).performClick();
		// The first click plays clickone and the second plays clicktwo, on the same mp field.
		assertEquals(R.raw.clickone, shadowOf(home.get().mp).getSourceResId());
		assertTrue(home.get().mp.isPlaying());
		home.get().findViewById(R.id.button_light).performClick();
		assertEquals(R.raw.clicktwo, shadowOf(home.get().mp).getSourceResId());
		assertTrue(home.get().mp.isPlaying());
	}

	@Test
	public void backAsksOnlyWhenTheSettingIsOn() {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(home.get());
		preferences.edit().putBoolean("siernsound_updates", true).commit();
		home.pause().resume();
		home.get().onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Closing Activity", shadowOf(dialog).getTitle());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Running the main looper lets the dialog's click handling finish before the finishing
		// state is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(home.get().isFinishing());

		home.get().onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(home.get().isFinishing());

		preferences.edit().putBoolean("siernsound_updates", false).commit();
		// A new activity built after the edit reads false on creation, so Back finishes without
		// asking.
		LightAppActivity again = Robolectric.buildActivity(LightAppActivity.class).setup().get();
		again.onBackPressed();
		assertTrue(again.isFinishing());
	}

	@Test
	public void settingsShowTheThreePreferencesAndAChangeAppliesOnReturn() {
		QuickPrefsActivity settings = open(R.id.button_settings, QuickPrefsActivity.class);
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(settings);
		// Opening the settings screen alone has stored "0" for updates_interval, which keeps the
		// square picker as the default.
		assertEquals("0", preferences.getString("updates_interval", null));
		assertNotNull(settings.findPreference("perform_updates"));
		assertNotNull(settings.findPreference("updates_interval"));

		((CheckBoxPreference) settings.findPreference("siernsound_updates")).setChecked(true);
		// The checkbox writes the shared preference directly, and the home screen picks it up on
		// resume.
		home.pause().resume();
		home.get().onBackPressed();
		assertFalse(home.get().isFinishing());
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void infoShowsTheAppsNameAndVersion() {
		home.get().findViewById(R.id.info_btn).performClick();
		CustomDialog dialog = (CustomDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The expected text is the app name and manifest version this test build carries.
		assertEquals("Light App\nVersion 1.0", ((TextView) dialog.findViewById(R.id.app_logo_name)).getText().toString());
	}
}
