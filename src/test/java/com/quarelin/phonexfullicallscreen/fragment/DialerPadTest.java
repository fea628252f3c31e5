/*
 * Tests the keypad. Typed digits search contacts by their T9 letters and by the number's own
 * digits, and the call key calls the chosen match. "Add Number" offers to save a number that has
 * no match, and a dual-SIM phone gets a SIM sheet from the call key. Each test starts with two
 * contacts, an empty call log and SIM slot 0 ready.
 */
package com.quarelin.phonexfullicallscreen.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.provider.ContactsContract;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.quarelin.phonexfullicallscreen.DilerHolderMain;
import com.quarelin.phonexfullicallscreen.DilerHolderMainTest;
import com.quarelin.phonexfullicallscreen.R;
import com.quarelin.phonexfullicallscreen.TestProvider;
import com.quarelin.phonexfullicallscreen.TestUi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;

import java.util.Arrays;

/** Job 2: the keypad, its T9 search, the call key and "Add Number". */
@RunWith(RobolectricTestRunner.class)
public class DialerPadTest {

	private DilerHolderMain main;

	@Before
	public void setUp() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(DilerHolderMainTest.TAB_PERMISSIONS);
		TestProvider contacts = TestProvider.contacts();
		contacts.contact(1, "Bob Smith", "5550101", false);
		contacts.contact(2, "Alice", "5550199", false);
		TestProvider.callLog();
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
				.setSimState(0, TelephonyManager.SIM_STATE_READY);
		main = DilerHolderMainTest.launch();
	}

	/**
	 * Clicks keypad views in order; each click adds or removes one character.
	 */
	private void keys(int... ids) {
		for (int id : ids) {
			main.findViewById(id).performClick();
		}
	}

	private String text(int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	@Test
	public void typedDigitsFindAContactThatTheCallKeyCalls() throws Exception {
		// 2-6-2 spells "Bob" on the T9 letters, but the trailing 9 breaks the match, so the pad
		// shows "Add Number".
		keys(R.id.lout_num2, R.id.lout_num6, R.id.lout_num2, R.id.lout_num9);
		TestUi.waitFor(() -> text(R.id.txt_contact_name).equals("Add Number"));
		// Deleting the last digit leaves "262", and the search runs again and finds Bob Smith; the
		// name is checked only by its prefix.
		keys(R.id.img_delete);
		assertEquals("262", text(R.id.num));
		TestUi.waitFor(() -> text(R.id.txt_contact_name).startsWith("Bob Smith"));
		assertEquals("5550101", text(R.id.txt_contact_no));
		// After the match is tapped, the call key calls the contact's number, 5550101, not the
		// typed 262.
		main.findViewById(R.id.txt_contact_name).performClick();
		keys(R.id.lout_call_accept);
		Intent call = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:5550101", call.getDataString());
	}

	/** T9: digits match a number's digits too, by LIKE. */
	@Test
	public void digitsMatchNumberDigits() throws Exception {
		// 0 and 1 carry no letters, so Bob is found only because "0101" occurs inside 5550101.
		keys(R.id.lout_num0, R.id.lout_num1, R.id.lout_num0, R.id.lout_num1);
		TestUi.waitFor(() -> text(R.id.txt_contact_name).startsWith("Bob Smith"));
	}

	@Test
	public void addNumberSavesTheTypedNumberToContacts() throws Exception {
		// "999" matches no contact; tapping "Add Number" opens a sheet whose "Create New Contact"
		// starts an insert with the typed digits as the phone.
		keys(R.id.lout_num9, R.id.lout_num9, R.id.lout_num9);
		TestUi.waitFor(() -> text(R.id.txt_contact_name).equals("Add Number"));
		main.findViewById(R.id.txt_contact_name).performClick();
		TestUi.tapItem("Create New Contact");
		Intent insert = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_INSERT, insert.getAction());
		assertEquals("999", insert.getStringExtra(ContactsContract.Intents.Insert.PHONE));
	}

	/** Dual SIM with one active subscription: the sheet names both slots and calls the chosen one. */
	@Test
	public void dualSimSheetOffersBothSlots() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		// Slot 0 is already ready from setUp; slot 1 is readied here and one active subscription
		// is listed, so the call key offers both slots.
		shadowOf(telephony).setPhoneCount(2);
		shadowOf(telephony).setSimState(1, TelephonyManager.SIM_STATE_READY);
		shadowOf((SubscriptionManager) app.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE)).setActiveSubscriptionInfoList(
				Arrays.asList(SubscriptionInfoBuilder.newBuilder().setId(1).setCarrierName("Net").buildSubscriptionInfo()));
		keys(R.id.lout_num5, R.id.lout_num5, R.id.lout_num5, R.id.lout_call_accept);
		// Picking "SIM 2" calls the typed "555" from slot index 1.
		TestUi.tapItem("SIM 2");
		Intent call = shadowOf(main).getNextStartedActivity();
		assertEquals("tel:555", call.getDataString());
		assertEquals(1, call.getIntExtra("com.android.phone.extra.slot", -1));
	}
}
