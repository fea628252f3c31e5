/*
 * Checks the first-run path. The settings screen sends a fresh install to the intro. The intro
 * then advances through three slides once the needed permissions, overlay access and
 * notification-listener access are granted. Finally it marks the first run as done and starts the
 * settings screen again. Access is granted only after the settings screen has already redirected
 * to the intro.
 */
package com.quarelin.phonexfullicallscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class WellcomeActivityTest {

	@Test
	public void firstRunWithAccessMissingGoesThroughTheIntroOnce() {
		Application app = RuntimeEnvironment.getApplication();
		CallScreenSettingsActivity settings = Robolectric.buildActivity(CallScreenSettingsActivity.class).setup().get();
		Intent started = shadowOf(settings).getNextStartedActivity();
		assertEquals(WellcomeActivity.class.getName(), started.getComponent().getClassName());

		// the user grants what the three slides ask for
		shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.READ_SMS,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS,
				Manifest.permission.BLUETOOTH, Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION);
		ShadowSettings.setCanDrawOverlays(true);
		// Listener access is granted by writing the secure setting directly, in the
		// "package/class" form, naming the app's listener service.
		Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
				app.getPackageName() + "/" + app.getPackageName() + ".service.NotificationListener");

		WellcomeActivity intro = Robolectric.buildActivity(WellcomeActivity.class, started).setup().get();
		// The intro's layout root is the first child of the content frame, and its second child is
		// used as the button that advances the slides.
		ViewGroup root = (ViewGroup) ((ViewGroup) intro.findViewById(android.R.id.content)).getChildAt(0);
		View next = root.getChildAt(1);
		// One tap per slide, with the looper idled after each so the slide change and any posted
		// work run before the next tap.
		for (int slide = 0; slide < 3; slide++) {
			next.performClick();
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The "firsttime" getter falls back to true, so reading false proves the intro wrote the
		// flag.
		assertTrue(intro.isFinishing());
		assertFalse(app.getSharedPreferences("pref", 0).getBoolean("firsttime", true));
		assertEquals(CallScreenSettingsActivity.class.getName(),
				shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
	}
}
