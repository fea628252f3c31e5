/*
 * Opens recording settings through its settings row and checks that the incoming and outgoing
 * switches show the stored auto-record flags and write them back when clicked. The row for the
 * recordings list is expected to open RecordingCallList.
 */
package com.quarelin.phonexfullicallscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;

import com.kyleduo.switchbutton.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RecordingCallSettingsTest {

	@Test
	public void settingsRecordingRowSwitchesAutoRecordAndOpensTheRecordings() {
		SharedPreferences pref = RuntimeEnvironment.getApplication().getSharedPreferences("pref", 0);
		// Only the outgoing flag is stored. The incoming one is unset and is expected to show as
		// checked.
		pref.edit().putBoolean("auto_record_out", false).commit();
		RecordingCallSettings screen = CallScreenSettingsActivityTest.openRow(R.id.lyout_recordinglist, RecordingCallSettings.class);
		SwitchButton in = (SwitchButton) screen.findViewById(R.id.switch_record_in);
		SwitchButton out = (SwitchButton) screen.findViewById(R.id.switch_record_out);
		assertTrue(in.isChecked());
		assertFalse(out.isChecked());
		// One click each flips the incoming switch to off and the outgoing switch to on.
		in.performClick();
		out.performClick();
		// The getBoolean defaults are the opposite of the expected values, so an unwritten key
		// fails the assertion.
		assertFalse(pref.getBoolean("auto_record_in", true));
		assertTrue(pref.getBoolean("auto_record_out", false));

		screen.findViewById(R.id.lyout_recordings).performClick();
		assertEquals(RecordingCallList.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}
}
