/*
 * Covers the favourites tab and the picker that adds a favourite. Bob is starred, Alice is not,
 * and Carl has no number. The tab lists only Bob: a row tap calls him, the info button opens his
 * details, and the swipe-menu Delete unstars him and shows the empty-state view. The add button
 * then opens the picker, and choosing Alice's mobile number stars her.
 */
package com.quarelin.phonexfullicallscreen.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;

import com.quarelin.phonexfullicallscreen.AddToFavourite;
import com.quarelin.phonexfullicallscreen.DilerHolderMain;
import com.quarelin.phonexfullicallscreen.DilerHolderMainTest;
import com.quarelin.phonexfullicallscreen.FavoriteFullInfo;
import com.quarelin.phonexfullicallscreen.R;
import com.quarelin.phonexfullicallscreen.TestProvider;
import com.quarelin.phonexfullicallscreen.TestUi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** Job 6: the favourites tab: starred contacts, call, details, remove; AddToFavourite stars one. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

	/**
	 * Reads the starred column of the contact with the lookup key; it reads the first row, so the
	 * key must match a contact.
	 */
	private static int starred(String lookup) {
		Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
				new String[] {"starred"}, "lookup = ?", new String[] {lookup}, null);
		c.moveToFirst();
		return c.getInt(0);
	}

	@Test
	public void listsCallsShowsAndRemovesFavouritesAndAddsOne() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(DilerHolderMainTest.TAB_PERMISSIONS);
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
				.setSimState(0, TelephonyManager.SIM_STATE_READY);
		TestProvider contacts = TestProvider.contacts();
		contacts.contact(1, "Bob Smith", "5550101", true);
		contacts.contact(2, "Alice", "5550199", false);
		// Carl goes straight in through the Data uri with has_phone_number 0, not starred and with
		// no number.
		ContentValues noNumber = new ContentValues();
		noNumber.put("display_name", "Carl");
		noNumber.put("lookup", "key3");
		noNumber.put("has_phone_number", 0);
		noNumber.put("starred", 0);
		RuntimeEnvironment.getApplication().getContentResolver().insert(ContactsContract.Data.CONTENT_URI, noNumber);
		TestProvider.callLog();
		DilerHolderMain main = DilerHolderMainTest.launch();

		main.findViewById(R.id.fav_main).performClick();
		main.getFragmentManager().executePendingTransactions();
		ListView list = (ListView) main.findViewById(R.id.listView);
		// Only the starred contact is listed.
		assertEquals(1, list.getAdapter().getCount());
		TestUi.tapRow(list, 0);
		assertEquals("tel:5550101", shadowOf(main).getNextStartedActivity().getDataString());
		list.getChildAt(0).findViewById(R.id.info).performClick();
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(FavoriteFullInfo.class.getName(), detail.getComponent().getClassName());
		assertEquals("Bob Smith", detail.getStringExtra("name"));

		// Delete sits in the row's swipe menu. It sets starred to 0 in the provider, and with no
		// favourites left the "nofav" view turns visible.
		TestUi.tapText(list.getChildAt(0), "Delete");
		assertEquals(0, starred("key1"));
		assertEquals(View.VISIBLE, main.findViewById(R.id.nofav).getVisibility());

		main.findViewById(R.id.add).performClick();
		Intent add = shadowOf(main).getNextStartedActivity();
		AddToFavourite picker = Robolectric.buildActivity(AddToFavourite.class, add).setup().get();
		final ListView contactsList = ((StickyListHeadersListView) picker.findViewById(R.id.list)).getWrappedList();
		// only contacts with a number, by default
		TestUi.waitFor(() -> contactsList.getAdapter() != null && contactsList.getAdapter().getCount() == 1);
		TestUi.tapRow(contactsList, 0);
		// Row 0 is Alice. Her number is offered as "Mobile", three spaces and the number, and
		// picking it stars her.
		TestUi.tapItem("Mobile   5550199");
		assertEquals(1, starred("key2"));
	}
}
