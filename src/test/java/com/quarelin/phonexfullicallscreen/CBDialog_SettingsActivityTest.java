/*
 * Checks the after-call card settings screen reached from the call-screen settings. Its three
 * switches start with incoming and outgoing on and missed off, and each click is written to the
 * "pref" preferences. Turning missed on turns incoming off, and turning incoming on turns missed
 * off, while outgoing is independent.
 */
package com.quarelin.phonexfullicallscreen;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 14: the after-call card switches, incoming and missed excluding each other. */
@RunWith(RobolectricTestRunner.class)
public class CBDialog_SettingsActivityTest {

	@Test
	public void settingsCallbackRowStoresTheInOutAndMissedSwitches() {
		SharedPreferences pref = RuntimeEnvironment.getApplication().getSharedPreferences("pref", 0);
		CBDialog_SettingsActivity screen = CallScreenSettingsActivityTest.openRow(R.id.lyout_callback, CBDialog_SettingsActivity.class);
		CompoundButton in = (CompoundButton) screen.findViewById(R.id.switch_incoming);
		CompoundButton out = (CompoundButton) screen.findViewById(R.id.switch_outgoing);
		CompoundButton missed = (CompoundButton) screen.findViewById(R.id.switch_missed);
		assertTrue(in.isChecked() && out.isChecked() && !missed.isChecked());

		// Turning missed on clears incoming in both the preference and the switch.
		missed.performClick();
		assertTrue(pref.getBoolean("callback_dialog_missed", false));
		assertFalse(pref.getBoolean("callback_dialog_in", true));
		assertFalse(in.isChecked());
		out.performClick();
		assertFalse(pref.getBoolean("callback_dialog_out", true));
		in.performClick();
		assertTrue(pref.getBoolean("callback_dialog_in", false));
		assertFalse(pref.getBoolean("callback_dialog_missed", true));
		assertFalse(missed.isChecked());

		// A freshly built screen reads the stored off value for outgoing, so the state survives
		// recreation.
		CBDialog_SettingsActivity again = Robolectric.buildActivity(CBDialog_SettingsActivity.class).setup().get();
		assertFalse(((CompoundButton) again.findViewById(R.id.switch_outgoing)).isChecked());
	}
}
