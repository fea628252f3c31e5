package com.quarelin.phonexfullicallscreen;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.telephony.PhoneNumberUtils;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.quarelin.phonexfullicallscreen.adapter.Adapter_recordinglist;
import com.quarelin.phonexfullicallscreen.database.DataBase;
import com.quarelin.phonexfullicallscreen.helpers.RecordingListHelper;
import com.quarelin.phonexfullicallscreen.helpers.Themehelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The call recordings listed in tblrecording whose files still exist, newest first, only those of
 * the number in the extra "number" when one is given. A tap plays a recording, the swipe menu's
 * Delete removes the file and its row, and the row's star copies it to the starred folder.
 */
public class RecordingCallList extends AppCompatActivity {

	/**
	 * Rows in display order. The click and menu listeners use the adapter position as an index
	 * into this list, so it must stay in step with the adapter.
	 */
	List<RecordingListHelper> _RecordingList = new ArrayList<>();
	Adapter_recordinglist _Adapter;
	SwipeMenuListView _List_recordings;
	TextView _Txt_norecording;
	String _Number;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recording_call_list);

		Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
		toolbar.setTitle(getlisttitle());
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);

		findViewById(R.id.activity_recording_call_list).setBackgroundColor(Color.parseColor(Themehelper.back_color[0]));
		_List_recordings = (SwipeMenuListView) findViewById(R.id.list_recordings);
		_Txt_norecording = (TextView) findViewById(R.id.txt_norecording);

		// Call_container sends "" + number, so a missing number arrives as the text "null".
		_Number = getIntent().getStringExtra("number");
		// A blank extra also counts as no number, which means no filter.
		if (_Number != null && (_Number.equalsIgnoreCase("null") || _Number.trim().isEmpty()))
			_Number = null;

		// Filled before the adapter is built; subclasses override loadrecordings to fill it from
		// another source.
		loadrecordings();
		_Adapter = new Adapter_recordinglist(this, _RecordingList, _List_recordings);
		_List_recordings.setAdapter(_Adapter);
		shownorecording();

		_List_recordings.setMenuCreator(new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem deleteItem = new SwipeMenuItem(RecordingCallList.this);
				deleteItem.setBackground(new ColorDrawable(Color.parseColor(Themehelper.delete_text_color[0])));
				// 90 dp converted to pixels for this screen's density.
				deleteItem.setWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90, getResources().getDisplayMetrics()));
				deleteItem.setTitle("Delete");
				deleteItem.setTitleSize(18);
				deleteItem.setTitleColor(Color.WHITE);
				menu.addMenuItem(deleteItem);
			}
		});
		_List_recordings.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
				deleterecording(_RecordingList.get(position));
				// Returning false lets the swipe menu close after the click.
				return false;
			}
		});
		_List_recordings.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				playrecording(_RecordingList.get(position));
			}
		});
	}

	protected String getlisttitle() {
		return "Recordings";
	}

	/**
	 * Fills _RecordingList from tblrecording, newest row first. The path is the file's absolute
	 * path; date and time are display strings.
	 */
	protected void loadrecordings() {
		DataBase db = new DataBase(getApplicationContext());
		db.open();
		Cursor cursor = db.sqLiteDb.query(DataBase.tbl_recording, null, null, null, null, null, "id DESC");
		while (cursor.moveToNext()) {
			// Rows whose file no longer exists are skipped but stay in tblrecording.
			File file = new File(cursor.getString(cursor.getColumnIndex("path")));
			String number = cursor.getString(cursor.getColumnIndex("number"));
			// compare ignores formatting, so a filter number with a country code or dashes still
			// matches the stored number.
			if (file.exists() && (_Number == null || PhoneNumberUtils.compare(_Number, number)))
				addrecording(file, getcontactname(number), cursor.getString(cursor.getColumnIndex("date")), cursor.getString(cursor.getColumnIndex("time")));
		}
		cursor.close();
		db.close();
	}

	/**
	 * Adds a row for the file under the given name. The file name carries the direction, "in" or
	 * "out".
	 */
	protected void addrecording(File file, String name, String date, String time) {
		// Any file name containing "out" in any case counts as outgoing. Every other name,
		// including one with neither word, counts as incoming.
		String type = file.getName().toLowerCase().contains("out") ? "out" : "in";
		_RecordingList.add(new RecordingListHelper(file.getAbsolutePath(), name, date, time, type, file.getName()));
	}

	/**
	 * The name of the number's contact, else the number; "Unknown" when there is no number.
	 */
	private String getcontactname(String number) {
		if (number == null || number.isEmpty())
			return "Unknown";
		String name = number;
		try {
			// Uri.encode keeps characters such as '+' and '#' in the number from breaking the path
			// segment.
			Cursor cursor = getContentResolver().query(Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number)),
					new String[] { ContactsContract.PhoneLookup.DISPLAY_NAME }, null, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst() && cursor.getString(0) != null)
					name = cursor.getString(0);
				cursor.close();
			}
		} catch (Exception e) {
			// Without READ_CONTACTS the number is shown instead.
		}
		return name;
	}

	/**
	 * Opens the recording in an audio player. The file is handed over through the FileProvider,
	 * since a file:// uri leaving the app throws FileUriExposedException from API 24 at this
	 * targetSdk.
	 */
	private void playrecording(RecordingListHelper rec) {
		// The authority must match the provider declared for this package. getUriForFile throws
		// IllegalArgumentException for a file outside the provider's configured paths.
		Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(rec.getPath()));
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(uri, "audio/*");
		// Grants the receiving player read access to this one uri only.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		try {
			startActivity(intent);
		} catch (android.content.ActivityNotFoundException e) {
			Toast.makeText(this, "No app to play the recording!", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Deletes the file and its tblrecording row, then takes it off the list.
	 */
	private void deleterecording(RecordingListHelper rec) {
		// The delete result is not checked; the row and the list entry are removed even if the
		// file remains.
		new File(rec.getPath()).delete();
		DataBase db = new DataBase(getApplicationContext());
		db.open();
		// Matched by the absolute path, the same string loadrecordings read from the row.
		db.delete(DataBase.tbl_recording, "path = ?", new String[] { rec.getPath() });
		db.close();
		_RecordingList.remove(rec);
		// The list changed in place, so the adapter sharing it only needs a refresh.
		_Adapter.notifyDataSetChanged();
		shownorecording();
	}

	private void shownorecording() {
		_Txt_norecording.setVisibility(_RecordingList.isEmpty() ? View.VISIBLE : View.GONE);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
}
