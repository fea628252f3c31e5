/*
 * Tests the recents tab over three logged calls: two outgoing calls to Bob Smith, one written with
 * a dash, and one missed call from 5550199. Bob's two calls collapse into one row with a count, so
 * All shows two rows and Missed one. The tests tap a row to call and open the details with the
 * grouped ids. They also switch tabs and force a refresh through a captured AsyncTask executor,
 * then delete a group in edit mode and clear the whole log.
 */
package com.quarelin.phonexfullicallscreen.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.provider.CallLog;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quarelin.phonexfullicallscreen.Callfullinfo;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

/** Job 5: the recents tab: grouped rows, All / Missed, call, details, delete and clear. */
@RunWith(RobolectricTestRunner.class)
public class RecentListFragmentTest {

	private DilerHolderMain main;
	/**
	 * Kept so tests can count the rows left in the provider's calls table.
	 */
	private TestProvider log;
	private ListView list;

	@Before
	public void setUp() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(DilerHolderMainTest.TAB_PERMISSIONS);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_CALL_LOG);
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
				.setSimState(0, TelephonyManager.SIM_STATE_READY);
		TestProvider.contacts().contact(1, "Bob Smith", "5550101", false);
		log = TestProvider.callLog();
		log.call("5550199", CallLog.Calls.MISSED_TYPE, 1000);
		// The dashed form of Bob's number still joins the plain one in a single group.
		log.call("555-0101", CallLog.Calls.OUTGOING_TYPE, 2000);
		log.call("5550101", CallLog.Calls.OUTGOING_TYPE, 3000);
		main = DilerHolderMainTest.launch();
		main.findViewById(R.id.rec_main).performClick();
		main.getFragmentManager().executePendingTransactions();
		list = (ListView) main.findViewById(R.id.listView);
		// The log loads off the main thread, so setUp waits until the list is visible with both
		// rows.
		TestUi.waitFor(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() == 2);
	}

	private String rowText(int position, int id) {
		return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
	}

	@Test
	public void groupsCallsAndCallsOrShowsThem() throws Exception {
		// The group row shows the contact name and, in parentheses, how many calls it holds.
		assertEquals("Bob Smith (2)", rowText(0, R.id.txt_name));
		TestUi.tapRow(list, 0);
		assertEquals("tel:5550101", shadowOf(main).getNextStartedActivity().getDataString());

		list.getChildAt(0).findViewById(R.id.img_info).performClick();
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(Callfullinfo.class.getName(), detail.getComponent().getClassName());
		// The id extra joins the ids of the group's calls with a comma.
		assertEquals("3,2", detail.getStringExtra("id"));
		assertEquals("Bob Smith", detail.getStringExtra("name"));

		main.findViewById(R.id.missed).performClick();
		TestUi.waitFor(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() == 1);
		assertEquals("5550199", rowText(0, R.id.mob));

		// mend: the refresh after a call, from the Missed tab, loads the recents once
		List<Runnable> loads = new ArrayList<Runnable>();
		// The executor override holds the load tasks in a list instead of running them. The test
		// runs them itself after refereshAll(1), then waits for the list to show All's two rows
		// again.
		ShadowPausedAsyncTask.overrideExecutor(loads::add);
		RecentListFragment.getInstance().refereshAll(1);
		loads.forEach(Runnable::run);
		TestUi.waitFor(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() == 2);
	}

	@Test
	public void editDeletesAGroupAndClearEmptiesTheLog() throws Exception {
		// Edit mode relabels the button "Done" and reloads the list; a row's delete control then
		// opens its swipe-menu Delete.
		main.findViewById(R.id.Edit).performClick();
		TestUi.waitFor(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() == 2);
		assertEquals("Done", ((TextView) main.findViewById(R.id.Edit)).getText().toString());
		list.getChildAt(0).findViewById(R.id.txt_delete).performClick();
		TestUi.tapText(list.getChildAt(0), "Delete");
		// Deleting Bob's group removes both of his calls from the provider, leaving only the
		// missed call.
		assertEquals(1, log.count("calls"));
		TestUi.waitFor(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() == 1);

		// Clear all asks for confirmation in a dialog; "Yes" empties the calls table.
		main.findViewById(R.id.txt_allclear).performClick();
		TestUi.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Yes");
		assertEquals(0, log.count("calls"));
	}
}
