/*
 * Drives the contacts tab of the main screen over two seeded contacts. Each test grants the tab
 * permissions, fills the contacts and call-log providers and launches the main activity first. The
 * tests filter with the search box, tap a row and use the new-contact and my-number actions, and
 * they check how a contact with two numbers is laid out. A nested shadow makes the
 * subscription-list call throw NoSuchMethodError, so the one-tap call path can be checked on a
 * dual-SIM phone without that api.
 */
package com.quarelin.phonexfullicallscreen.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.provider.ContactsContract;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quarelin.phonexfullicallscreen.ContactFullInfo;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSubscriptionManager;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** Job 4: the contacts tab: list, search, tap, new contact and the my-number card. */
@RunWith(RobolectricTestRunner.class)
public class ContactListFragmentTest {

	/** A platform without the subscription api, as the fragment's NoSuchMethodError catch expects. */
	@Implements(SubscriptionManager.class)
	public static class NoSubscriptionApi extends ShadowSubscriptionManager {
		/**
		 * Takes effect only in the test whose Config names this shadow; other tests keep the
		 * default subscription manager.
		 */
		@Implementation
		protected List<SubscriptionInfo> getActiveSubscriptionInfoList() {
			throw new NoSuchMethodError("getActiveSubscriptionInfoList");
		}
	}

	private DilerHolderMain main;

	@Before
	public void setUp() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(DilerHolderMainTest.TAB_PERMISSIONS);
		TestProvider contacts = TestProvider.contacts();
		contacts.contact(1, "Bob Smith", "5550101", false);
		contacts.contact(2, "Alice", "5550199", false);
		TestProvider.callLog();
		main = DilerHolderMainTest.launch();
	}

	/**
	 * executePendingTransactions attaches the fragment before its list is looked up. The wait is
	 * needed because the list is filled off the main thread; it returns once both seeded contacts
	 * are shown.
	 */
	private ListView openTab() throws Exception {
		main.findViewById(R.id.con_main).performClick();
		main.getFragmentManager().executePendingTransactions();
		final ListView list = ((StickyListHeadersListView) main.findViewById(R.id.list)).getWrappedList();
		TestUi.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		return list;
	}

	@Test
	public void listsSearchesAndOpensContacts() throws Exception {
		final ListView list = openTab();
		((EditText) main.findViewById(R.id.search)).setText("ali");
		TestUi.waitFor(() -> list.getAdapter().getCount() == 1);
		TestUi.tapRow(list, 0);
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(ContactFullInfo.class.getName(), detail.getComponent().getClassName());
		assertEquals("Alice", detail.getStringExtra("name"));
		// The detail intent carries the contact's name and lookup key.
		assertEquals("key2", detail.getStringExtra("lookup"));

		main.findViewById(R.id.add).performClick();
		assertEquals(Intent.ACTION_INSERT, shadowOf(main).getNextStartedActivity().getAction());

		// Done on the my-number dialog joins first and last name with a space on the card, shows
		// the number, and stores it under "mynum".
		main.findViewById(R.id.mynum_main).performClick();
		Dialog profile = ShadowDialog.getLatestDialog();
		((EditText) profile.findViewById(R.id.edit_fname)).setText("Ann");
		((EditText) profile.findViewById(R.id.edit_lname)).setText("Lee");
		((EditText) profile.findViewById(R.id.edit_number)).setText("5550000");
		profile.findViewById(R.id.btn_done).performClick();
		assertEquals("5550000", ((TextView) main.findViewById(R.id.mynum)).getText().toString());
		assertEquals("Ann Lee", ((TextView) main.findViewById(R.id.txt_myname)).getText().toString());
		assertEquals("5550000", DilerHolderMainTest.pref("mynum"));
	}

	/** The cursor holds a row per number; a contact's second number is a zero-size placeholder. */
	@Test
	public void aContactWithTwoNumbersShowsOneRow() throws Exception {
		// A second Data row for contact 1, with the same lookup and name but another number, gives
		// the cursor three rows for two contacts.
		ContentValues second = new ContentValues();
		second.put("contact_id", 1);
		second.put("lookup", "key1");
		second.put("display_name", "Bob Smith");
		second.put("data1", "5550102");
		second.put("has_phone_number", 1);
		RuntimeEnvironment.getApplication().getContentResolver().insert(ContactsContract.Data.CONTENT_URI, second);
		main.findViewById(R.id.con_main).performClick();
		main.getFragmentManager().executePendingTransactions();
		final StickyListHeadersListView list = (StickyListHeadersListView) main.findViewById(R.id.list);
		// The adapter counts one row per number, not per contact, so it holds 3.
		TestUi.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		ListAdapter adapter = list.getAdapter();
		// Alice sorts first at row 0, and Bob's two numbers take rows 1 and 2; only the first of
		// Bob's rows shows his name.
		assertEquals("Bob Smith", ((TextView) adapter.getView(1, null, list.getWrappedList()).findViewById(android.R.id.text1)).getText().toString());
		View placeholder = adapter.getView(2, null, list.getWrappedList());
		// The repeated contact's row has zero height and a view type of its own, while ordinary
		// rows share one type.
		assertEquals(0, placeholder.getLayoutParams().height);
		assertNotEquals(adapter.getItemViewType(1), adapter.getItemViewType(2));
		assertEquals(adapter.getItemViewType(0), adapter.getItemViewType(1));
	}

	/** One-tap call on a dual-SIM phone whose platform lacks the subscription api: the SIM sheet still opens. */
	@Test
	@Config(shadows = NoSubscriptionApi.class)
	public void directCallOffersTheSimsWithoutTheSubscriptionApi() throws Exception {
		// One-tap calling is switched on through the "directcall" preference, committed before the
		// tab opens.
		RuntimeEnvironment.getApplication().getSharedPreferences("pref", Context.MODE_PRIVATE).edit()
				.putBoolean("directcall", true).commit();
		TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
		// Two ready SIM slots, so a tap asks which SIM to call from.
		shadowOf(telephony).setPhoneCount(2);
		shadowOf(telephony).setSimState(0, TelephonyManager.SIM_STATE_READY);
		shadowOf(telephony).setSimState(1, TelephonyManager.SIM_STATE_READY);
		// Row 1 is Bob Smith, whose number the call must carry.
		TestUi.tapRow(openTab(), 1);
		TestUi.tapItem("SIM 2");
		Intent call = shadowOf(main).getNextStartedActivity();
		assertEquals("tel:5550101", call.getDataString());
		// "SIM 2" is sent as slot index 1; the getter's fallback of -1 would mean the extra was
		// absent.
		assertEquals(1, call.getIntExtra("com.android.phone.extra.slot", -1));
	}
}
