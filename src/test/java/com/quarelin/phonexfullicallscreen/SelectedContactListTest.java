/*
 * Fills tbl_contact with two numbers, only one of which matches a provider contact, and checks the
 * rows the list shows. Each row is shown as "name number", with "Unknown" for a number that no
 * contact has. It then removes a row through the swipe menu and re-adds a number through the
 * picker round trip. Row text, swipe handling and the picker return come from BlockListTest
 * helpers.
 */
package com.quarelin.phonexfullicallscreen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.quarelin.phonexfullicallscreen.database.DataBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.Collections;

/** Job 12: the contacts selected for recording (tblcontact): shown, added through the picker, removed. */
@RunWith(RobolectricTestRunner.class)
public class SelectedContactListTest {

	@Test
	public void showsAddsAndRemovesSelectedContacts() throws Exception {
		TestProvider.contacts().contact(1, "Bob", "5550100", false);
		// 5550100 matches the provider contact, while 5550199 matches none and is expected to show
		// as "Unknown".
		TestUi.row(DataBase.tbl_contact, "5550100");
		TestUi.row(DataBase.tbl_contact, "5550199");
		SelectedContactList screen = Robolectric.buildActivity(SelectedContactList.class).setup().get();
		final ListView list = (ListView) screen.findViewById(R.id.list_contact);
		TestUi.waitFor(() -> BlockListTest.rows(list).equals(Arrays.asList("Bob 5550100", "Unknown 5550199")));

		// Removing row 0 through the swipe menu is expected to delete 5550100 from tbl_contact as
		// well as from the list.
		BlockListTest.swipeMenu(list, 0, "Remove");
		assertEquals(Collections.singletonList("5550199"), TestUi.numbers(DataBase.tbl_contact));
		TestUi.waitFor(() -> BlockListTest.rows(list).equals(Collections.singletonList("Unknown 5550199")));

		screen.findViewById(R.id.txt_Add).performClick();
		ShadowActivity.IntentForResult add = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(SelectContactActivity.class.getName(), add.intent.getComponent().getClassName());
		// The picker is opened for a result with type "record", the mode that writes to
		// tbl_contact.
		assertEquals("record", add.intent.getStringExtra("type"));
		TestUi.row(DataBase.tbl_contact, "5550100"); // what the picker adds (SelectContactActivityTest)
		BlockListTest.returnFromPicker(screen, add, list);
		// After the return the list is expected to reload, with the re-added number after the one
		// that was kept.
		TestUi.waitFor(() -> BlockListTest.rows(list).equals(Arrays.asList("Unknown 5550199", "Bob 5550100")));
	}
}
