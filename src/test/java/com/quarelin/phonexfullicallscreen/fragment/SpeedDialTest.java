/*
 * Checks a speed-dial slot end to end. A long press on key 3 opens the picker in "add" mode, and
 * tapping the first contact stores his number for digit 3 in the app's speed-dial table. Pressing
 * 3 then the call key calls that number. A second long press on the assigned key shows a dialog
 * whose positive button clears the slot.
 */
package com.quarelin.phonexfullicallscreen.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.telephony.TelephonyManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.quarelin.phonexfullicallscreen.Add_To_SpeedDial;
import com.quarelin.phonexfullicallscreen.DilerHolderMain;
import com.quarelin.phonexfullicallscreen.DilerHolderMainTest;
import com.quarelin.phonexfullicallscreen.R;
import com.quarelin.phonexfullicallscreen.TestProvider;
import com.quarelin.phonexfullicallscreen.TestUi;
import com.quarelin.phonexfullicallscreen.database.DataBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** Job 3: speed dial slots, assigned from the keypad's long press, called, removed. */
@RunWith(RobolectricTestRunner.class)
public class SpeedDialTest {

	/**
	 * Returns the number stored for the digit in the speed-dial table, or null when no row has
	 * that digit.
	 */
	private static String slot(String digit) {
		DataBase db = new DataBase(RuntimeEnvironment.getApplication()).open();
		Cursor c = db.select(DataBase.tbl_speeddial, null, "dial_no=?", new String[] {digit});
		String number = c.moveToFirst() ? c.getString(c.getColumnIndex("number")) : null;
		db.close();
		return number;
	}

	@Test
	public void longPressAssignsASlotThatTheDigitCallsAndRemoves() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(DilerHolderMainTest.TAB_PERMISSIONS);
		TestProvider.contacts().contact(1, "Bob Smith", "5550101", false);
		TestProvider.callLog();
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
				.setSimState(0, TelephonyManager.SIM_STATE_READY);
		DilerHolderMain main = DilerHolderMainTest.launch();

		main.findViewById(R.id.lout_num3).performLongClick();
		Intent pick = shadowOf(main).getNextStartedActivity();
		assertEquals(Add_To_SpeedDial.class.getName(), pick.getComponent().getClassName());
		assertEquals("add", pick.getStringExtra("type"));
		Add_To_SpeedDial picker = Robolectric.buildActivity(Add_To_SpeedDial.class, pick).setup().get();
		TestUi.tapRow(((StickyListHeadersListView) picker.findViewById(R.id.listView1)).getWrappedList(), 0);
		assertEquals("5550101", slot("3"));

		// A single 3 and the call key dial the slot's number, 5550101, rather than "3".
		main.findViewById(R.id.lout_num3).performClick();
		main.findViewById(R.id.lout_call_accept).performClick();
		assertEquals("tel:5550101", shadowOf(main).getNextStartedActivity().getDataString());

		// With the slot assigned, a long press shows a dialog instead of the picker. The looper is
		// idled so the dialog shows and, after the positive button, the removal finishes before
		// the table is read.
		main.findViewById(R.id.lout_num3).performLongClick();
		ShadowLooper.idleMainLooper();
		((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(null, slot("3"));
	}
}
