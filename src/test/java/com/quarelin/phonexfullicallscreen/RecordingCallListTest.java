/*
 * Fills the app's recordings table and folder, then opens recordings from the call-info activity
 * for one number. It checks which recordings are listed and in what order, that playing one uses a
 * content uri, and that deleting one removes its file, its row in the list and one table row.
 * record() writes a file and a matching table row and returns the path that the list's path text
 * is compared against.
 */
package com.quarelin.phonexfullicallscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.CallLog;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quarelin.phonexfullicallscreen.database.DataBase;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RecordingCallListTest {

	/**
	 * Creates an empty file and a row holding its path and number. The returned absolute path is
	 * what the list's path text is compared to.
	 */
	private static String record(DataBase db, File dir, String name, String number) throws IOException {
		File file = new File(dir, name);
		file.createNewFile();
		ContentValues row = new ContentValues();
		row.put("time", "10:00 AM");
		row.put("date", "01-02-2024");
		row.put("path", file.getAbsolutePath());
		row.put("number", number);
		db.insert(DataBase.tbl_recording, row);
		return file.getAbsolutePath();
	}

	/** FileProvider keeps its roots for the process, while each test has its own external storage. */
	static void forgetFileProviderRoots() throws ReflectiveOperationException {
		// Clears FileProvider's private static sCache by reflection, so the next uri lookup
		// rebuilds its roots from the current external storage.
		Field cache = FileProvider.class.getDeclaredField("sCache");
		cache.setAccessible(true);
		((Map<?, ?>) cache.get(null)).clear();
	}

	/**
	 * Searches depth-first and returns the first TextView whose text equals the given string, or
	 * null if no view matches.
	 */
	static View findText(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
			return view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = findText(((ViewGroup) view).getChildAt(i), text);
			if (found != null)
				return found;
		}
		return null;
	}

	@Test
	public void callInfoRecordingsRowListsPlaysAndDeletesThatNumbersRecordings() throws Exception {
		forgetFileProviderRoots();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALL_LOG);
		// The call-info activity reads the call log, so this registers CallHistoryTest's provider
		// under the call-log authority.
		Robolectric.setupContentProvider(CallHistoryTest.CallLogProvider.class, CallLog.AUTHORITY);
		File dir = new File(Environment.getExternalStorageDirectory(), "." + RuntimeEnvironment.getApplication().getString(R.string.app_name));
		dir.mkdirs();
		DataBase db = new DataBase(RuntimeEnvironment.getApplication()).open();
		// Four rows are written. Two match 5550100 and keep their files, one is for 5550199, and
		// the third row for 5550100 loses its file on the next lines.
		String older = record(db, dir, "in_5550100_1.amr", "5550100");
		record(db, dir, "in_5550199_2.amr", "5550199");
		// The row stays in the table but its file is deleted, so that recording is expected to be
		// left off the list.
		new File(record(db, dir, "out_5550100_3.amr", "5550100")).delete();
		// Stored as "+15550100", yet it is expected to match the "555 0100" passed to the
		// call-info activity.
		String newest = record(db, dir, "out_5550100_4.amr", "+15550100");
		db.close();

		Intent info = new Intent().putExtra("id", "1").putExtra("name", "Ann").putExtra("num", "555 0100")
				.putExtra("contact_type", "known");
		Callfullinfo callInfo = Robolectric.buildActivity(Callfullinfo.class, info).setup().get();
		callInfo.findViewById(R.id.lyout_recording).performClick();
		Intent started = shadowOf(callInfo).getNextStartedActivity();
		assertEquals(RecordingCallList.class.getName(), started.getComponent().getClassName());

		RecordingCallList screen = Robolectric.buildActivity(RecordingCallList.class, started).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) screen.findViewById(R.id.list_recordings);
		// Of the four rows, only the two 5550100 recordings whose files still exist are expected
		// to be listed.
		assertEquals(2, list.getAdapter().getCount());
		// The newest recording is expected first and the older one second.
		assertEquals(newest, ((TextView) list.getChildAt(0).findViewById(R.id.path)).getText().toString());
		assertEquals(older, ((TextView) list.getChildAt(1).findViewById(R.id.path)).getText().toString());

		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent play = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals("audio/*", play.getType());
		// The content scheme shows the file was shared through FileProvider rather than as a file
		// uri.
		assertEquals("content", play.getData().getScheme());

		// Deleting the first row removes its file and its list entry, and the table drops from 4
		// rows to 3.
		findText(list.getChildAt(0), "Delete").performClick();
		assertFalse(new File(newest).exists());
		assertEquals(1, list.getAdapter().getCount());
		db.open();
		assertEquals(3, db.count_records(DataBase.tbl_recording));
		// The other recording of the same number is left in place.
		assertTrue(new File(older).exists());
		db.close();
	}
}
