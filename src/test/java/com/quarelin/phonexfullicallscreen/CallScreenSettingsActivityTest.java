/*
 * Checks the call-screen settings activity: how it is reached from the dialer's settings tab, the
 * first-run agreement dialog and what agreeing sets off, the incoming and outgoing switches, and
 * the record-all or record-selected choice. open and openRow are shared with the other
 * settings-screen tests. open writes the preferences that skip the intro and the agreement, and
 * openRow then taps a row, checks the class of the activity it started and builds that activity.
 * Every stored value is read back from the "pref" shared preferences file.
 */
package com.quarelin.phonexfullicallscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.quarelin.phonexfullicallscreen.service.BgService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CallScreenSettingsActivityTest {

	/** The call-screen settings past their first run (intro done, agreement given). */
	public static CallScreenSettingsActivity open() {
		// commit writes synchronously, so both flags are stored before the activity reads them
		// during setup.
		RuntimeEnvironment.getApplication().getSharedPreferences("pref", 0).edit()
				.putBoolean("firsttime", false).putBoolean("agree", true).commit();
		return Robolectric.buildActivity(CallScreenSettingsActivity.class).setup().get();
	}

	/** Taps a row of the call-screen settings and builds the screen it starts, of the given class. */
	public static <T extends Activity> T openRow(int row, Class<T> screen) {
		CallScreenSettingsActivity settings = open();
		settings.findViewById(row).performClick();
		// getNextStartedActivity consumes the intent, so a second call would return the next
		// started activity or null.
		Intent started = shadowOf(settings).getNextStartedActivity();
		assertEquals(screen.getName(), started.getComponent().getClassName());
		// Building from the started intent hands the new screen any extras the row put on it.
		return Robolectric.buildActivity(screen, started).setup().get();
	}

	/** Job 13: opened from the dialer settings tab after the intro; the agreement, setup, switches, dialer row. */
	@Test
	public void dialerSettingsRowOpensItAndTheAgreementSetupAndSwitchesAreStored() {
		SharedPreferences pref = RuntimeEnvironment.getApplication().getSharedPreferences("pref", 0);
		// Only firsttime is cleared here, leaving agree unset so the agreement dialog appears when
		// the screen opens.
		pref.edit().putBoolean("firsttime", false).commit();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(DilerHolderMainTest.TAB_PERMISSIONS);
		TestProvider.contacts();
		TestProvider.callLog();
		DilerHolderMain main = DilerHolderMainTest.launch();
		main.findViewById(R.id.setting_main).performClick();
		// Runs the settings fragment transaction now so the call-screen row exists before it is
		// clicked.
		main.getFragmentManager().executePendingTransactions();
		main.findViewById(R.id.lyout_callscreen).performClick();
		Intent opened = shadowOf(main).getNextStartedActivity();
		assertEquals(CallScreenSettingsActivity.class.getName(), opened.getComponent().getClassName());
		// The dialer finishes itself when it hands over to the call-screen settings.
		assertTrue(main.isFinishing());

		CallScreenSettingsActivity settings = Robolectric.buildActivity(CallScreenSettingsActivity.class, opened).setup().get();
		AlertDialog policy = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(policy.isShowing());
		policy.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling the main looper lets the dismissal and the work queued by agreeing run before the
		// checks.
		ShadowLooper.idleMainLooper();
		assertFalse(policy.isShowing());
		assertTrue(pref.getBoolean("agree", false));
		// Agreeing leads to a permission request whose second entry is SEND_SMS, starts the
		// background service, and stores the default quick replies under keys "2" and "4".
		assertEquals(Manifest.permission.SEND_SMS, shadowOf(settings).getLastRequestedPermission().requestedPermissions[1]);
		assertEquals(BgService.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
		assertEquals("I will contact you as soon as possible.", pref.getString("2", null));
		assertEquals("Please send me an SMS. I cannot take your call at this moment.", pref.getString("4", null));

		CompoundButton incoming = (CompoundButton) settings.findViewById(R.id.switch_incoming);
		CompoundButton outgoing = (CompoundButton) settings.findViewById(R.id.switch_outgoing);
		assertTrue(incoming.isChecked() && outgoing.isChecked());
		// Both switches start on, and each click writes the switch's new state to its preference,
		// so outgoing goes off and then back on.
		incoming.performClick();
		outgoing.performClick();
		assertFalse(pref.getBoolean("incoming_call", true));
		assertFalse(pref.getBoolean("outgoing_call", true));
		outgoing.performClick();
		assertTrue(pref.getBoolean("outgoing_call", false));

		settings.findViewById(R.id.lyout_dialer).performClick();
		assertEquals(DilerHolderMain.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		assertTrue(settings.isFinishing());
	}

	@Test
	public void recordAllOrSelectedRowsStoreTheChoiceAndContactsRowOpensTheList() {
		SharedPreferences pref = RuntimeEnvironment.getApplication().getSharedPreferences("pref", 0);
		CallScreenSettingsActivity settings = open();
		RadioButton all = (RadioButton) settings.findViewById(R.id.rdrbtn_all);
		RadioButton selected = (RadioButton) settings.findViewById(R.id.rdrbtn_selected);
		assertTrue(all.isChecked());
		assertFalse(selected.isChecked());

		// Tapping the row, not the radio button, stores the choice and flips both buttons.
		settings.findViewById(R.id.lyout_selected).performClick();
		assertFalse(pref.getBoolean("callrecord_all", true));
		assertTrue(pref.getBoolean("callrecord_selected", false));
		assertFalse(all.isChecked());
		assertTrue(selected.isChecked());

		settings.findViewById(R.id.lyout_contact).performClick();
		assertEquals(SelectedContactList.class.getName(),
				shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

		// the choice shows again when the screen is built anew
		CallScreenSettingsActivity again = Robolectric.buildActivity(CallScreenSettingsActivity.class).setup().get();
		// A new instance restores the selected choice, and tapping the all row writes both
		// preferences back.
		assertTrue(((RadioButton) again.findViewById(R.id.rdrbtn_selected)).isChecked());
		again.findViewById(R.id.lyout_all).performClick();
		assertTrue(pref.getBoolean("callrecord_all", false));
		assertFalse(pref.getBoolean("callrecord_selected", true));
	}
}
