/*
 * Checks that the call detail screen's history row opens the call history, and that the history
 * lists only that number's calls, newest first. CallLogProvider is registered under the call log
 * authority and backs the platform call log with an in-memory SQLite table, and call inserts rows
 * into it. The test seeds three calls, two of which match the number in different formats. It then
 * follows the started intent into CallHistory and reads the rows from the adapter.
 */
package com.quarelin.phonexfullicallscreen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CallLog;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CallHistoryTest {

	/** A call log in an SQLite table with the columns the screens read. */
	public static class CallLogProvider extends ContentProvider {
		/**
		 * Assigned in onCreate, so it stays null until Robolectric sets the provider up.
		 */
		SQLiteDatabase db;

		@Override
		public boolean onCreate() {
			// A null path gives an in-memory database that lives only as long as this provider.
			db = SQLiteDatabase.create(null);
			db.execSQL("create table calls(_id INTEGER PRIMARY KEY, number TEXT, date INTEGER, duration INTEGER, type INTEGER,"
					+ " name TEXT, numbertype INTEGER, numberlabel TEXT, photo_id INTEGER)");
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			// Ignores the URI and passes projection, selection and sort order straight to the
			// table, so any call-log column a screen asks for must exist in the create statement.
			return db.query("calls", projection, selection, args, null, null, sortOrder);
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// The returned URI ends in the new row id, e.g. id 3 gives the call log URI followed
			// by /3.
			return ContentUris.withAppendedId(uri, db.insert("calls", null, values));
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			// Delete and update change nothing and report zero rows.
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	private static void call(CallLogProvider log, long id, String number, long date, int type) {
		ContentValues row = new ContentValues();
		row.put(CallLog.Calls._ID, id);
		row.put(CallLog.Calls.NUMBER, number);
		row.put(CallLog.Calls.DATE, date);
		row.put(CallLog.Calls.TYPE, type);
		log.insert(CallLog.Calls.CONTENT_URI, row);
	}

	@Test
	public void callInfoHistoryRowListsThatNumbersCallsNewestFirst() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALL_LOG);
		CallLogProvider log = Robolectric.setupContentProvider(CallLogProvider.class, CallLog.AUTHORITY);
		long now = System.currentTimeMillis();
		// Calls 1 and 3 share the number in two formats, +15550100 and 5550100, while call 2 is
		// another number, so the history should hold exactly two rows.
		call(log, 1, "+15550100", now - 7200000, CallLog.Calls.INCOMING_TYPE);
		call(log, 2, "5550199", now - 3600000, CallLog.Calls.OUTGOING_TYPE);
		call(log, 3, "5550100", now, CallLog.Calls.OUTGOING_TYPE);

		// The id extra names call 3, the newest, and the num extra carries the +1 form of the
		// number.
		Intent info = new Intent().putExtra("id", "3").putExtra("name", "Ann").putExtra("num", "+15550100")
				.putExtra("contact_type", "known");
		Callfullinfo callInfo = Robolectric.buildActivity(Callfullinfo.class, info).setup().get();
		callInfo.findViewById(R.id.lyout_history).performClick();
		Intent started = shadowOf(callInfo).getNextStartedActivity();
		assertEquals(CallHistory.class.getName(), started.getComponent().getClassName());

		CallHistory history = Robolectric.buildActivity(CallHistory.class, started).setup().get();
		ListView list = (ListView) history.findViewById(R.id.list_history);
		ListAdapter adapter = list.getAdapter();
		// Row 0 is call 3 (now) and row 1 is call 1 (two hours earlier), so the list is newest
		// first and matches the number across the +1 prefix.
		assertEquals(2, adapter.getCount());
		assertEquals("5550100", ((TextView) adapter.getView(0, null, list).findViewById(R.id.txt_number)).getText().toString());
		assertEquals("+15550100", ((TextView) adapter.getView(1, null, list).findViewById(R.id.txt_number)).getText().toString());
	}
}
