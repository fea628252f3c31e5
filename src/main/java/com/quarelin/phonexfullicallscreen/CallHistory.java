/*
 * Reads the whole system call log, newest first, keeps the rows whose number matches the one
 * passed in the intent, and shows them through Customlistadapter. All loading happens once in
 * onCreate, and the list is not refreshed while the screen stays open. The toolbar's home button
 * and the back key both leave through onBackPressed, so both use the same slide-out animation.
 */
package com.quarelin.phonexfullicallscreen;

import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.CallLog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.telephony.PhoneNumberUtils;
import android.view.MenuItem;
import android.widget.ListView;

import com.quarelin.phonexfullicallscreen.adapter.Customlistadapter;
import com.quarelin.phonexfullicallscreen.helpers.RecentCallEntry;
import com.quarelin.phonexfullicallscreen.helpers.Themehelper;

import java.util.ArrayList;

/**
 * The call log of one number, newest first. Callfullinfo opens it with the number in the extra
 * "id".
 */
public class CallHistory extends AppCompatActivity {

	/**
	 * The positions in this array are the indexes read by cursor.getString below, so reordering or
	 * inserting a column shifts every field passed to RecentCallEntry.
	 */
	String CALL_LOG_PROJECTION[] = new String[] {
			CallLog.Calls._ID, // 0
			CallLog.Calls.NUMBER, // 1
			CallLog.Calls.DATE, // 2
			CallLog.Calls.DURATION, // 3
			CallLog.Calls.TYPE, // 4
			CallLog.Calls.CACHED_NAME, // 5
			CallLog.Calls.CACHED_NUMBER_TYPE, // 6
			CallLog.Calls.CACHED_NUMBER_LABEL, // 7
			CallLog.Calls.CACHED_PHOTO_ID // 8
	};
	/**
	 * Filled only in onCreate and handed to the adapter as it stands; matching rows are not
	 * de-duplicated.
	 */
	ArrayList<RecentCallEntry> _Alllist = new ArrayList<RecentCallEntry>();
	ListView _List_history;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_call_history);

		Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
		toolbar.setTitle("Call History");
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);

		findViewById(R.id.activity_call_history).setBackgroundColor(Color.parseColor(Themehelper.back_color[0]));
		_List_history = (ListView) findViewById(R.id.list_history);

		// Callfullinfo opens this screen only once READ_CALL_LOG is granted. Numbers are matched
		// with PhoneNumberUtils.compare, so "+1 555-0100" and "5550100" count as the same number.
		String number = getIntent().getStringExtra("id");
		// No selection is passed, so every call log row is read and filtered in Java; a SQL match
		// on the exact NUMBER text would not give the loose match that PhoneNumberUtils.compare
		// gives.
		Cursor cursor = getContentResolver().query(CallLog.Calls.CONTENT_URI, CALL_LOG_PROJECTION, null, null, CallLog.Calls.DATE + " DESC");
		// A null cursor leaves the list empty, and the adapter is still set, so the screen shows
		// an empty list rather than failing.
		if (cursor != null) {
			while (cursor.moveToNext()) {
				if (PhoneNumberUtils.compare(number, cursor.getString(1))) {
					// The constructor takes CACHED_NUMBER_TYPE (6) before CACHED_NAME (5).
					_Alllist.add(new RecentCallEntry(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(6), cursor.getString(5), cursor.getString(7), cursor.getString(8)));
				}
			}
			// Closed only after the loop, since the entries are built from its strings row by row.
			cursor.close();
		}
		// Set after the query, so the adapter gets the finished list in one go.
		_List_history.setAdapter(new Customlistadapter(this, _Alllist));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home is routed through onBackPressed so the up arrow and the back key finish with the
		// same transition.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		// The reverse of the slide used when a screen is opened (slide_in_right / slide_out_left
		// elsewhere), so leaving slides the other way.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
}
