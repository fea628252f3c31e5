/*
 * Lists the hidden starred-recordings folder through its settings row, expects the newest file
 * first, and expects a tap on a row to open an audio viewer intent. FileProvider's cached roots
 * are cleared first, so paths resolve against this test's external storage.
 */
package com.quarelin.phonexfullicallscreen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImportantRecordingListTest {

	@Test
	public void settingsStarredRowListsAndPlaysTheStarredFolder() throws Exception {
		RecordingCallListTest.forgetFileProviderRoots();
		// The folder is "." plus the app_name string plus "_star", directly under external
		// storage.
		File star = new File(Environment.getExternalStorageDirectory(), "." + RuntimeEnvironment.getApplication().getString(R.string.app_name) + "_star");
		star.mkdirs();
		File older = new File(star, "in_5550100_1.amr");
		File newer = new File(star, "out_5550199_2.amr");
		older.createNewFile();
		newer.createNewFile();
		// The two modification times are 60000 ms, or sixty seconds, apart. That is what puts
		// out_5550199_2.amr above in_5550100_1.amr.
		older.setLastModified(1700000000000L);
		newer.setLastModified(1700000060000L);

		ImportantRecordingList screen = CallScreenSettingsActivityTest.openRow(R.id.lyout_starlist, ImportantRecordingList.class);
		// Runs the work queued on the main looper so that the list has its rows before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) screen.findViewById(R.id.list_recordings);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("out_5550199_2.amr", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());
		assertEquals("in_5550100_1.amr", ((TextView) list.getChildAt(1).findViewById(R.id.name)).getText().toString());

		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent play = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals("audio/*", play.getType());
	}
}
