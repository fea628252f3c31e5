/*
 * Checks both block list screens, the one from the dialer settings and the one from the
 * call-screen settings, against one shared scenario. Two numbers are blocked, one of them Bob's
 * contact number; one is unblocked from its swipe menu and then added back through the contact
 * picker. setUp seeds the contact and the block table before each test. The two test methods
 * differ only in the activity class and the list view id they pass to the shared scenario. rows
 * and swipeMenu read and drive the visible rows, and returnFromPicker holds the background reload
 * back so the list can be checked before it runs.
 */
package com.quarelin.phonexfullicallscreen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quarelin.phonexfullicallscreen.database.DataBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Job 11: the block list, from the dialer settings (BlockList) and the call-screen settings. */
@RunWith(RobolectricTestRunner.class)
public class BlockListTest {

	@Before
	public void setUp() {
		// Only 5550100 matches a contact, so the second blocked number, 5550199, is expected to
		// show with the name Unknown.
		TestProvider.contacts().contact(1, "Bob", "5550100", false);
		TestUi.row(DataBase.tbl_block, "5550100");
		TestUi.row(DataBase.tbl_block, "5550199");
	}

	/** The name and number of each row the list shows. */
	static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<String>();
		// Walks only the child views currently laid out, so rows not yet attached count as absent;
		// an empty list gives an empty result.
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			// Joins name and number with one space, e.g. "Bob 5550100", the form the assertions
			// compare.
			rows.add(((TextView) row.findViewById(R.id.name)).getText() + " " + ((TextView) row.findViewById(R.id.mob)).getText());
		}
		return rows;
	}

	/** Taps the item of the swipe menu of the row shown at the position. */
	static void swipeMenu(ListView list, int position, String item) {
		TestUi.find(list.getChildAt(position), TextView.class, item).performClick();
	}

	/**
	 * Mend: back from the picker, the list keeps its rows while the reload reads in the background;
	 * only the UI thread changes them.
	 */
	static void returnFromPicker(Activity screen, ShadowActivity.IntentForResult picker, ListView list) {
		List<Runnable> reload = new ArrayList<Runnable>();
		// Captures the async task's work instead of running it, so the reload stays queued until
		// forEach below runs it on this thread.
		ShadowPausedAsyncTask.overrideExecutor(reload::add);
		shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, null);
		// At this point only the 5550199 row remains after the unblock; a count of 1 shows the
		// adapter was not cleared before the reload ran.
		assertEquals(1, list.getAdapter().getCount());
		reload.forEach(Runnable::run);
	}

	private static void showsUnblocksAndReloadsAfterThePicker(Activity screen, int listId) throws Exception {
		final ListView list = (ListView) screen.findViewById(listId);
		// The list is filled after setup, so the row count is waited on before the rows are
		// compared.
		TestUi.waitFor(() -> rows(list).size() == 2);
		assertEquals(Arrays.asList("Bob 5550100", "Unknown 5550199"), rows(list));

		// Position 0 is Bob's row, so unblocking removes 5550100 and leaves only 5550199 in the
		// table.
		swipeMenu(list, 0, "Unblock");
		assertEquals("Removed from blocklist", ShadowToast.getTextOfLatestToast());
		assertEquals(Collections.singletonList("5550199"), TestUi.numbers(DataBase.tbl_block));
		TestUi.waitFor(() -> rows(list).equals(Collections.singletonList("Unknown 5550199")));

		screen.findViewById(R.id.txt_Add).performClick();
		ShadowActivity.IntentForResult add = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(SelectContactActivity.class.getName(), add.intent.getComponent().getClassName());
		assertEquals("block", add.intent.getStringExtra("type"));
		TestUi.row(DataBase.tbl_block, "5550100"); // what the picker adds (SelectContactActivityTest)
		returnFromPicker(screen, add, list);
		// The re-added number now comes after 5550199, so the reloaded list follows the table's
		// new order, not the order before the unblock.
		TestUi.waitFor(() -> rows(list).equals(Arrays.asList("Unknown 5550199", "Bob 5550100")));
	}

	@Test
	public void blockListShowsUnblocksAndAdds() throws Exception {
		// Both tests build the activity through its full lifecycle with setup() before the shared
		// scenario looks up the list.
		showsUnblocksAndReloadsAfterThePicker(Robolectric.buildActivity(BlockList.class).setup().get(), R.id.list_block);
	}

	@Test
	public void callScreenBlockListShowsUnblocksAndAdds() throws Exception {
		showsUnblocksAndReloadsAfterThePicker(Robolectric.buildActivity(BlockListCallScreenSettings.class).setup().get(),
				R.id.listView);
	}
}
