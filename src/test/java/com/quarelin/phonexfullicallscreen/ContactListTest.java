/*
 * Drives the in-call contact list activity against the in-memory contacts provider and reads back
 * the names it renders in the sticky-header list. One test checks that the "onlynumber" preference
 * hides contacts with no number until it is set to false. The other checks how null and empty
 * names are shown, that the section lookup skips them, and that destroying the activity leaves no
 * receiver for "close_main".
 */
package com.quarelin.phonexfullicallscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.provider.ContactsContract;
import android.widget.ListView;
import android.widget.TextView;

import com.quarelin.phonexfullicallscreen.adapter.Incoming_contact_helper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** Job 26, mend: the in-call contacts list reads onlynumber from the "pref" file, true by default. */
@RunWith(RobolectricTestRunner.class)
public class ContactListTest {

	/**
	 * Reads the txtName text from each row the wrapped ListView currently has as a child, so only
	 * rows that are laid out are counted. Children without a txtName view are skipped.
	 */
	private static List<String> names(ContactList screen) {
		ListView rows = ((StickyListHeadersListView) screen.findViewById(R.id.listView1)).getWrappedList();
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < rows.getChildCount(); i++) {
			TextView name = (TextView) rows.getChildAt(i).findViewById(R.id.txtName);
			if (name != null) {
				names.add(name.getText().toString());
			}
		}
		return names;
	}

	/** Adds Cid, id 2, a contact with no number. */
	static void addCid() {
		// Inserts through the resolver instead of TestProvider.contact, so the row goes into the
		// contacts table only, with has_phone_number 0 and no phone data row. The contacts
		// provider must already be set up when this runs.
		ContentValues cid = new ContentValues();
		cid.put(ContactsContract.Contacts._ID, 2);
		cid.put(ContactsContract.Contacts.LOOKUP_KEY, "key2");
		cid.put(ContactsContract.Contacts.DISPLAY_NAME, "Cid");
		cid.put(ContactsContract.Contacts.HAS_PHONE_NUMBER, 0);
		cid.put(ContactsContract.Contacts.STARRED, 0);
		RuntimeEnvironment.getApplication().getContentResolver().insert(ContactsContract.Contacts.CONTENT_URI, cid);
	}

	@Test
	public void listsContactsWithoutANumberOnlyWhenOnlynumberIsOff() throws Exception {
		TestProvider.contacts().contact(1, "Bob", "5550100", false);
		// The provider is set up on the line above, and that must happen before addCid inserts
		// anything.
		addCid();

		// The preference is still unset here, so the expected default hides the contact that has
		// no number.
		final ContactList byDefault = Robolectric.buildActivity(ContactList.class).setup().get();
		TestUi.waitFor(() -> names(byDefault).equals(Collections.singletonList("Bob")));

		// commit writes synchronously, so the activity built on the next line already reads false.
		RuntimeEnvironment.getApplication().getSharedPreferences("pref", Context.MODE_PRIVATE).edit()
				.putBoolean("onlynumber", false).commit();
		final ContactList all = Robolectric.buildActivity(ContactList.class).setup().get();
		TestUi.waitFor(() -> names(all).equals(Arrays.asList("Bob", "Cid")));
	}

	/**
	 * Mends: contacts with a null or empty name are listed and skipped by the letter lookup; the
	 * close receiver goes with the screen.
	 */
	@Test
	public void namelessContactsAreListedAndSkippedByTheLetterLookup() throws Exception {
		TestProvider contacts = TestProvider.contacts();
		contacts.contact(1, null, "5550101", false);
		contacts.contact(2, "", "5550102", false);
		contacts.contact(3, "Bob", "5550100", false);
		ActivityController<ContactList> controller = Robolectric.buildActivity(ContactList.class).setup();
		final ContactList screen = controller.get();
		// The null name is shown as "Unknown" and the empty name as "". Both keep their insertion
		// order ahead of the named contact.
		TestUi.waitFor(() -> names(screen).equals(Arrays.asList("Unknown", "", "Bob")));
		StickyListHeadersListView list = (StickyListHeadersListView) screen.findViewById(R.id.listView1);
		// Rows 0 and 1 hold the nameless contacts, so the first row under section "B" is expected
		// at position 2.
		assertEquals(2, ((Incoming_contact_helper) list.getAdapter()).getPositionForSection("B"));

		controller.destroy();
		// Passes when none of the receivers still registered after destroy listens for
		// "close_main", and also when none are registered at all.
		for (ShadowApplication.Wrapper registered : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
			assertFalse(registered.intentFilter.hasAction("close_main"));
		}
	}
}
