/*
 * Opens the contact picker with a "type" extra over three contacts. One contact has an empty name,
 * and the numbers are written with a dash or a space. pick() waits for a name to be drawn and taps
 * that row's picture. pickAnnAndReturn() then checks that the digits-only number lands in the
 * table for that type, that the counter reads "1 Selected", and that tapping the counter finishes
 * with RESULT_OK.
 */
package com.quarelin.phonexfullicallscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quarelin.phonexfullicallscreen.database.DataBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * The contact picker as the block list (job 11, type=block) and the selected-contacts list
 * (job 12, type=record) open it: a tap on a contact's picture adds its number, "N Selected" returns.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectContactActivityTest {

	/**
	 * The third contact's empty name exercises the header-id case. The other two cover numbers
	 * written with a dash and with a space.
	 */
	private static SelectContactActivity open(String type) {
		TestProvider contacts = TestProvider.contacts();
		contacts.contact(1, "Bob", "555-0100", false);
		contacts.contact(2, "Ann", "555 0101", false);
		contacts.contact(3, "", "555 0102", false); // mend: an empty name gets header id 0
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectContactActivity.class).putExtra("type", type);
		return Robolectric.buildActivity(SelectContactActivity.class, intent).setup().get();
	}

	/** Taps the picture of the row of the contact. */
	private static void pick(SelectContactActivity picker, String name) throws Exception {
		// Waits until some row shows the name, then taps img_dp in the first laid-out row that
		// contains it. If no child row matches, nothing is tapped.
		final ListView rows = ((StickyListHeadersListView) picker.findViewById(R.id.list)).getWrappedList();
		TestUi.waitFor(() -> TestUi.find(rows, TextView.class, name) != null);
		for (int i = 0; i < rows.getChildCount(); i++) {
			View row = rows.getChildAt(i);
			if (TestUi.find(row, TextView.class, name) != null) {
				row.findViewById(R.id.img_dp).performClick();
				return;
			}
		}
	}

	private static void pickAnnAndReturn(String type, String table) throws Exception {
		final SelectContactActivity picker = open(type);
		pick(picker, "Ann");
		// The stored number "555 0101" is expected to have its space removed, giving "5550101".
		assertEquals(Collections.singletonList("5550101"), TestUi.numbers(table));
		TestUi.waitFor(() -> ((TextView) picker.findViewById(R.id.txt_counter)).getText().toString().equals("1 Selected"));
		// Tapping the counter is what ends the picker with RESULT_OK.
		picker.findViewById(R.id.txt_counter).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		assertTrue(picker.isFinishing());
	}

	@Test
	public void blocksThePickedContactsNumber() throws Exception {
		// With type "block", the pick is expected in tbl_block.
		pickAnnAndReturn("block", DataBase.tbl_block);
	}

	@Test
	public void selectsThePickedContactsNumberForRecording() throws Exception {
		// With type "record", the same pick is expected in tbl_contact.
		pickAnnAndReturn("record", DataBase.tbl_contact);
	}
}
