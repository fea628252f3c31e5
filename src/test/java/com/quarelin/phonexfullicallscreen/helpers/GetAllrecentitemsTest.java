/*
 * Checks under Robolectric how GetAllrecentitems folds call-log rows into RecentCallGroup entries.
 * setUp grants READ_CALL_LOG and seeds five calls through TestProvider, which the expected strings
 * show as ids 1 to 5 in insertion order. groups() renders each result as its id field, 'x' and its
 * count, so each test compares a single string. The second test adds a tbl_rejected row before the
 * log is read.
 */
package com.quarelin.phonexfullicallscreen.helpers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.provider.CallLog;

import com.quarelin.phonexfullicallscreen.TestProvider;
import com.quarelin.phonexfullicallscreen.database.DataBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The recents rule: only neighbouring calls of one number and type fold into a group. */
@RunWith(RobolectricTestRunner.class)
public class GetAllrecentitemsTest {

	private TestProvider log;

	@Before
	public void setUp() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALL_LOG);
		log = TestProvider.callLog();
		log.call("5550101", CallLog.Calls.OUTGOING_TYPE, 1000);
		log.call("555-0101", CallLog.Calls.OUTGOING_TYPE, 2000);
		log.call("5550199", CallLog.Calls.INCOMING_TYPE, 3000);
		log.call("5550101", CallLog.Calls.OUTGOING_TYPE, 4000);
		log.call("5550101", CallLog.Calls.MISSED_TYPE, 5000);
	}

	private static String groups(ArrayList<RecentCallGroup> list) {
		StringBuilder s = new StringBuilder();
		for (RecentCallGroup g : list) {
			// get_ID() can hold several ids joined by commas, newest first, as "2,1" in the
			// expected strings; trim() drops the trailing space.
			s.append(g.get_ID()).append('x').append(g.getCOUNT()).append(' ');
		}
		return s.toString().trim();
	}

	@Test
	public void foldsNeighboursOfOneNumberAndType() {
		// Newest first: row 5 is missed and row 4 outgoing, so their types differ; row 3 is
		// another number; rows 2 and 1 are outgoing to 555-0101 and 5550101 and fold into "2,1x2",
		// so the dash does not block a match. Row 4 matches rows 1 and 2, but row 3 sits between
		// them. The argument 1 leaves only the newest group.
		assertEquals("5x1 4x1 3x1 2,1x2", groups(new GetAllrecentitems(RuntimeEnvironment.getApplication()).getAll(0)));
		assertEquals("5x1", groups(new GetAllrecentitems(RuntimeEnvironment.getApplication()).getAll(1)));
	}

	@Test
	public void aRejectedCallIsNeverFolded() {
		// With 5550101 stored as rejected under contact_id "2", rows 2 and 1 stay apart and every
		// row comes back as its own group.
		DataBase db = new DataBase(RuntimeEnvironment.getApplication()).open();
		ContentValues reject = new ContentValues();
		reject.put("contact_id", "2");
		reject.put("number", "5550101");
		db.insert(DataBase.tbl_rejected, reject);
		assertEquals("5x1 4x1 3x1 2x1 1x1", groups(new GetAllrecentitems(RuntimeEnvironment.getApplication()).getAll(0)));
	}
}
