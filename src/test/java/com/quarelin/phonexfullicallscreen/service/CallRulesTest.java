/*
 * Covers the decisions Callreceiver_os10callscreen and BgService make around a call: blocking,
 * automatic recording of outgoing calls, which numbers get a screen, a repeated RINGING, reminder
 * notifications and what starts at IDLE. Broadcasts go straight into the receiver through
 * CallTestSupport, the Telecom shadow counts ended calls, and settings are written to the "pref"
 * file the app reads. Numbers are placed in DataBase tables through insert(), and calls in the log
 * through TestProvider.
 */
package com.quarelin.phonexfullicallscreen.service;

import static com.quarelin.phonexfullicallscreen.service.CallTestSupport.app;
import static com.quarelin.phonexfullicallscreen.service.CallTestSupport.outgoingCall;
import static com.quarelin.phonexfullicallscreen.service.CallTestSupport.overlays;
import static com.quarelin.phonexfullicallscreen.service.CallTestSupport.phoneState;
import static com.quarelin.phonexfullicallscreen.service.CallTestSupport.startNext;
import static com.quarelin.phonexfullicallscreen.service.CallTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.CallLog;
import android.telephony.TelephonyManager;

import com.quarelin.phonexfullicallscreen.R;
import com.quarelin.phonexfullicallscreen.TestProvider;
import com.quarelin.phonexfullicallscreen.database.DataBase;

import java.time.Duration;
import java.util.Calendar;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CallTestSupport.Telecom.class)
public class CallRulesTest {

	private SharedPreferences pref;

	@Before
	public void setUp() {
		// The counter is static and outlives each test, so it is zeroed here.
		CallTestSupport.Telecom.ended = 0;
		pref = app().getSharedPreferences("pref", Context.MODE_PRIVATE);
	}

	/**
	 * Adds a row holding only the number column to the named table, through a freshly opened
	 * DataBase.
	 */
	private void insert(String table, String number) {
		ContentValues row = new ContentValues();
		row.put("number", number);
		new DataBase(app()).open().insert(table, row);
	}

	/** Places an outgoing call to number, answered then ended: was the call recorded? */
	private boolean recorded(String number) {
		// Clearing first makes getNextStartedService below return the service started at OFFHOOK,
		// if any.
		shadowOf(app()).clearStartedServices();
		outgoingCall(number);
		ServiceController<OutgoingCallscreen> screen = startNext(OutgoingCallscreen.class);
		phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, null);
		Intent next = shadowOf(app()).getNextStartedService();
		phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
		// The screen is destroyed before returning, so each recorded() call runs with its own
		// screen.
		screen.destroy();
		// The call counts as recorded only when the start made at OFFHOOK is RecordCall with type
		// "out" and the dialled number; no start at all gives false.
		return next != null && next.getComponent().getClassName().equals(RecordCall.class.getName())
				&& "out".equals(next.getStringExtra("type")) && number.equals(next.getStringExtra("number"));
	}

	@Test
	public void aBlockedCallerIsEndedWithoutAScreen() {
		// With the caller in tbl_block, RINGING ends the call once through TelecomManager and
		// starts no service.
		insert(DataBase.tbl_block, "5550100");
		phoneState(TelephonyManager.EXTRA_STATE_RINGING, "5550100");
		assertNull(shadowOf(app()).getNextStartedService());
		assertEquals(1, CallTestSupport.Telecom.ended);
	}

	@Test
	public void recordsEveryCallOrOnlySelectedNumbersAndNothingWithAutoRecordOff() {
		// The selected number is stored as 555-0177 and still matches the dialled 5550177 below.
		insert(DataBase.tbl_contact, "555-0177");
		// Trace: with default settings 5550123 is recorded; auto_record_out false stops recording
		// even of the selected number; then, with it back on and callrecord_all false, only the
		// number in tbl_contact is recorded.
		assertTrue(recorded("5550123"));
		pref.edit().putBoolean("auto_record_out", false).commit();
		assertFalse(recorded("5550177"));
		pref.edit().putBoolean("auto_record_out", true).commit();

		pref.edit().putBoolean("callrecord_all", false).commit();
		assertFalse(recorded("5550123"));
		assertTrue(recorded("5550177"));
	}

	@Test
	public void serviceCodesAndNumbersShorterThanSevenGetNoOutgoingScreenNorCard() {
		// The service code *#06#123 and the six-digit 555012 start nothing, neither at dialling
		// nor at IDLE, while the seven-digit 5550123 starts the outgoing screen.
		for (String number : new String[] {"*#06#123", "555012"}) {
			outgoingCall(number);
			phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
			assertNull(number, shadowOf(app()).getNextStartedService());
		}
		outgoingCall("5550123");
		assertEquals(OutgoingCallscreen.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void aSecondRingingStartLeavesOneScreenWithTheLatestNumberUntilIdle() {
		// The first RINGING has no number and the second carries it. Its start intent is handed to
		// the same running service with start id 1.
		phoneState(TelephonyManager.EXTRA_STATE_RINGING, null);
		ServiceController<IncomingCallscreen> screen = startNext(IncomingCallscreen.class);
		phoneState(TelephonyManager.EXTRA_STATE_RINGING, "5550100");
		screen.withIntent(shadowOf(app()).getNextStartedService()).startCommand(0, 1);
		// There is still one overlay: the second start reuses the view and only updates the number
		// shown.
		assertEquals(Collections.singletonList(screen.get()._myView), overlays());
		assertEquals("5550100", text(screen.get(), R.id.txt_no));
		phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
		assertTrue(overlays().isEmpty());
	}

	@Test
	public void remindersDueTogetherEachGetANotificationAndOnlyDueRowsAreDeleted() throws Exception {
		while (Calendar.getInstance().get(Calendar.SECOND) >= 58) {
			Thread.sleep(100); // the rows and the service's check in one minute
		}
		Calendar now = Calendar.getInstance();
		// Times are stored as hour and minute without zero padding, for example 9:5 for 09:05, and
		// the due rows use the same form.
		String due = now.get(Calendar.HOUR_OF_DAY) + ":" + now.get(Calendar.MINUTE);
		DataBase db = new DataBase(app()).open();
		// Ann and Bob are due now; Cy's 25:0 matches no clock time, so that row stays.
		for (String[] reminder : new String[][] {{"Ann", due, "5550100"}, {"Bob", due, "5550111"}, {"Cy", "25:0", "5550122"}}) {
			ContentValues row = new ContentValues();
			row.put("name", reminder[0]);
			row.put("number", reminder[2]);
			row.put("time", reminder[1]);
			db.insert(DataBase.tbl_main, row);
		}
		Robolectric.buildService(BgService.class).create().startCommand(0, 0);
		NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		// One notification is posted per due row, under ids 1 and 2 in the order the rows were
		// inserted.
		assertEquals(2, shadowOf(notifications).size());
		assertEquals("You have to call Ann", shadowOf(notifications).getNotification(1).extras.getString(Notification.EXTRA_TITLE));
		assertEquals("You have to call Bob", shadowOf(notifications).getNotification(2).extras.getString(Notification.EXTRA_TITLE));
		// each Message action texts its own row's number
		assertEquals("5550100", shadowOf(shadowOf(notifications).getNotification(1).actions[1].actionIntent).getSavedIntent().getStringExtra("address"));
		assertEquals("5550111", shadowOf(shadowOf(notifications).getNotification(2).actions[1].actionIntent).getSavedIntent().getStringExtra("address"));
		// Only the due rows are deleted, leaving Cy's.
		assertEquals(1, new DataBase(app()).open().count_records(DataBase.tbl_main));
	}

	/** Rings, then hangs up: what the receiver starts at IDLE, and 2 seconds later. */
	private Intent[] ringThenIdle(String number) {
		// The RINGING start is cleared, so atOnce is what IDLE itself starts, and the second entry
		// is whatever starts within the following 2 seconds of main-looper time.
		phoneState(TelephonyManager.EXTRA_STATE_RINGING, number);
		shadowOf(app()).clearStartedServices();
		phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
		Intent atOnce = shadowOf(app()).getNextStartedService();
		// Moves the looper's clock forward so that delayed posts come due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		return new Intent[] {atOnce, shadowOf(app()).getNextStartedService()};
	}

	@Test
	public void idleOpensTheAfterCallCardOrTheMissedCallCardAndClosesARunningCard() {
		shadowOf(app()).grantPermissions(Manifest.permission.READ_CALL_LOG);
		TestProvider log = TestProvider.callLog();

		// With default prefs, the after-call card starts at once with the caller's number.
		Intent card = ringThenIdle("5550100")[0];
		assertEquals(Call_container.class.getName(), card.getComponent().getClassName());
		assertEquals("5550100", card.getStringExtra("number"));

		// card off, missed-call card on: only when the newest call-log row is a missed call
		pref.edit().putBoolean("callback_dialog_in", false).putBoolean("callback_dialog_missed", true).commit();
		// The newest row for 5550111 is an answered incoming call at time 2000, so neither start
		// happens.
		log.call("5550111", CallLog.Calls.MISSED_TYPE, 1000);
		log.call("5550111", CallLog.Calls.INCOMING_TYPE, 2000);
		Intent[] answered = ringThenIdle("5550111");
		assertNull(answered[0]);
		assertNull(answered[1]);
		// Now the newest row, at 3000, is a missed call: nothing starts at IDLE itself, and the
		// missed-call card starts within the 2-second delay, carrying the number.
		log.call("5550122", CallLog.Calls.MISSED_TYPE, 3000);
		Intent[] missed = ringThenIdle("5550122");
		assertNull(missed[0]);
		assertEquals(Call_container.class.getName(), missed[1].getComponent().getClassName());
		assertEquals("5550122", missed[1].getStringExtra("number"));

		// a card still open when the next call ends is told to close
		Call_container running = Robolectric.buildService(Call_container.class, card).create().startCommand(0, 0).get();
		assertTrue(overlays().contains(running._myView));
		// Call_container is listed among the running services before the next IDLE, after which
		// the card's overlay is gone.
		ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
		info.service = new ComponentName(app(), Call_container.class);
		shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(info));
		phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
		assertFalse(overlays().contains(running._myView));
	}
}
