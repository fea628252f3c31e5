package com.quarelin.phonexfullicallscreen.service;

import static com.quarelin.phonexfullicallscreen.service.CallTestSupport.app;
import static com.quarelin.phonexfullicallscreen.service.CallTestSupport.outgoingCall;
import static com.quarelin.phonexfullicallscreen.service.CallTestSupport.phoneState;
import static com.quarelin.phonexfullicallscreen.service.CallTestSupport.startNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import com.quarelin.phonexfullicallscreen.database.DataBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CallTestSupport.Telecom.class)
public class CallRulesTest {

	private SharedPreferences pref;

	@Before
	public void setUp() {
		CallTestSupport.Telecom.ended = 0;
		pref = app().getSharedPreferences("pref", Context.MODE_PRIVATE);
	}

	private void insert(String table, String number) {
		ContentValues row = new ContentValues();
		row.put("number", number);
		new DataBase(app()).open().insert(table, row);
	}

	/** Places an outgoing call to number, answered then ended: was the call recorded? */
	private boolean recorded(String number) {
		shadowOf(app()).clearStartedServices();
		outgoingCall(number);
		ServiceController<OutgoingCallscreen> screen = startNext(OutgoingCallscreen.class);
		phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, null);
		Intent next = shadowOf(app()).getNextStartedService();
		phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
		screen.destroy();
		return next != null && next.getComponent().getClassName().equals(RecordCall.class.getName())
				&& "out".equals(next.getStringExtra("type")) && number.equals(next.getStringExtra("number"));
	}

	@Test
	public void aBlockedCallerIsEndedWithoutAScreen() {
		insert(DataBase.tbl_block, "5550100");
		phoneState(TelephonyManager.EXTRA_STATE_RINGING, "5550100");
		assertNull(shadowOf(app()).getNextStartedService());
		assertEquals(1, CallTestSupport.Telecom.ended);
	}

	@Test
	public void recordsEveryCallOrOnlySelectedNumbersAndNothingWithAutoRecordOff() {
		insert(DataBase.tbl_contact, "555-0177");
		assertTrue(recorded("5550123"));
		pref.edit().putBoolean("auto_record_out", false).commit();
		assertFalse(recorded("5550177"));
		pref.edit().putBoolean("auto_record_out", true).commit();

		pref.edit().putBoolean("callrecord_all", false).commit();
		assertFalse(recorded("5550123"));
		assertTrue(recorded("5550177"));
	}
}
