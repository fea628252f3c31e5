/*
 * Drives Call_container, the card started when the phone returns to IDLE, through
 * CallTestSupport's receiver calls. cardStart() triggers IDLE and checks which service came out.
 * open() builds that service from the intent, and tap() and text() reach into its overlay view
 * _myView. The first test walks a known caller's card and then an unknown number's card, button by
 * button. The second puts two recording files on external storage and checks that the star moves
 * only the newer one.
 */
package com.quarelin.phonexfullicallscreen.service;

import static com.quarelin.phonexfullicallscreen.service.CallTestSupport.app;
import static com.quarelin.phonexfullicallscreen.service.CallTestSupport.outgoingCall;
import static com.quarelin.phonexfullicallscreen.service.CallTestSupport.overlays;
import static com.quarelin.phonexfullicallscreen.service.CallTestSupport.phoneState;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Process;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.quarelin.phonexfullicallscreen.R;
import com.quarelin.phonexfullicallscreen.RecordingCallList;
import com.quarelin.phonexfullicallscreen.TestProvider;

import java.io.File;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

/** Job 22: the after-call card the receiver opens at IDLE. */
@RunWith(RobolectricTestRunner.class)
public class CallContainerTest {

	/** The start the receiver makes at IDLE after the call, which must be the card's. */
	private static Intent cardStart() {
		// Clears earlier starts so that the next started service is the one the IDLE broadcast
		// produced.
		shadowOf(app()).clearStartedServices();
		phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
		Intent start = shadowOf(app()).getNextStartedService();
		assertEquals(Call_container.class.getName(), start.getComponent().getClassName());
		return start;
	}

	private static Call_container open(Intent start) {
		// Runs create and one start command, so the card has read the intent and added its overlay
		// before the test looks at it.
		return Robolectric.buildService(Call_container.class, start).create().startCommand(0, 0).get();
	}

	private static View tap(Call_container card, int id) {
		View view = card._myView.findViewById(id);
		view.performClick();
		// Runs the work the click posted to the main looper before the caller asserts on its
		// effects.
		ShadowLooper.idleMainLooper();
		return view;
	}

	private static String text(Call_container card, int id) {
		return ((TextView) card._myView.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheCallerAndCallsBackTextsSavesOpensRecordingsOrCloses() {
		shadowOf(app()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE);
		TestProvider.contacts().contact(1, "Ann Lee", "5550100", false);
		TelephonyManager telephony = (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
		// Two SIMs, both READY, are set up so that the call button brings up the SIM sheet checked
		// below.
		shadowOf(telephony).setPhoneCount(2);
		shadowOf(telephony).setSimState(0, TelephonyManager.SIM_STATE_READY);
		shadowOf(telephony).setSimState(1, TelephonyManager.SIM_STATE_READY);

		// after a call from a contact: call back through the SIM sheet
		phoneState(TelephonyManager.EXTRA_STATE_RINGING, "5550100");
		Call_container card = open(cardStart());
		assertEquals(Collections.singletonList(card._myView), overlays());
		assertEquals("Ann Lee", text(card, R.id.txt_name));
		assertEquals("5550100", text(card, R.id.txt_no));
		tap(card, R.id.img_call);
		assertEquals(View.VISIBLE, card._myView.findViewById(R.id.card_simoption).getVisibility());
		// Picking the second SIM sends slot 1 in the call intent, since slots count from 0, and
		// the card's overlay is gone afterwards.
		tap(card, R.id.lyout_sim2);
		Intent call = shadowOf(app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:5550100", call.getDataString());
		assertEquals(1, call.getIntExtra("com.android.phone.extra.slot", -1));
		assertTrue(overlays().isEmpty());

		// after a call to an unknown number: Save, SMS, recordings, close
		outgoingCall("5550123");
		Intent start = cardStart();
		card = open(start);
		assertEquals("Unknown", text(card, R.id.txt_name));
		assertEquals("Save", text(card, R.id.txt_wapp));
		tap(card, R.id.img_wapp);
		Intent save = shadowOf(app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_INSERT_OR_EDIT, save.getAction());
		assertEquals("5550123", save.getStringExtra(ContactsContract.Intents.Insert.PHONE));

		// A fresh card built from the same start intent is opened for each later button, so every
		// tap starts from a newly shown card.
		tap(open(start), R.id.img_msg);
		assertEquals("sms:5550123", shadowOf(app()).getNextStartedActivity().getDataString());
		// The controller is kept here so the service can be destroyed after the recordings screen
		// has been opened.
		ServiceController<Call_container> shown = Robolectric.buildService(Call_container.class, start).create().startCommand(0, 0);
		tap(shown.get(), R.id.img_recording);
		Intent recordings = shadowOf(app()).getNextStartedActivity();
		assertEquals(RecordingCallList.class.getName(), recordings.getComponent().getClassName());
		assertEquals("5550123", recordings.getStringExtra("number"));
		shown.destroy(); // mend: the stop leaves the app's process, and the screen just opened, running
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));

		// Closing removes the overlay and leaves out_number set to "1234567890" in the pref file.
		card = open(start);
		assertEquals(Collections.singletonList(card._myView), overlays());
		tap(card, R.id.img_close);
		assertTrue(overlays().isEmpty());
		assertEquals("1234567890", app().getSharedPreferences("pref", 0).getString("out_number", null));
	}

	@Test
	public void starMovesTheNewestRecordingToTheStarredFolder() throws Exception {
		// Recordings sit in a hidden folder named after the app, and starred ones in the same name
		// followed by "_star".
		String folder = "." + app().getString(R.string.app_name);
		File dir = new File(Environment.getExternalStorageDirectory(), folder);
		dir.mkdirs();
		File older = new File(dir, "in_5550199_1.3gp");
		File newest = new File(dir, "in_5550100_2.3gp");
		older.createNewFile();
		newest.createNewFile();
		// Modification times 60 seconds apart make newest the later file; it also carries the
		// ringing number 5550100.
		older.setLastModified(1000000000000L);
		newest.setLastModified(1000000060000L);

		phoneState(TelephonyManager.EXTRA_STATE_RINGING, "5550100");
		Call_container card = open(cardStart());
		View star = tap(card, R.id.img_star);
		assertTrue(new File(Environment.getExternalStorageDirectory(), folder + "_star/" + newest.getName()).exists());
		assertFalse(newest.exists());
		assertTrue(older.exists());
		// The star view is no longer clickable after the move.
		assertFalse(star.isClickable());
	}
}
