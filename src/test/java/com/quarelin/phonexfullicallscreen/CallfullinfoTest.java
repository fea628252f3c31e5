/*
 * Checks the call detail screen built from the extras that the recents row and the after-call card
 * pass: comma-joined call-log ids, a name, a number and a contact type. setUp grants the call
 * permissions and sets up the contacts and call log test providers, keeping the log so each test
 * can add calls and pass their ids to open. click taps a view and returns the intent it started.
 * The tests cover calling, the history and recordings rows, sharing, the type label, a number that
 * is no contact, and copying with no number.
 */
package com.quarelin.phonexfullicallscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 9: the call detail screen, opened as the recents row and the after-call card open it. */
@RunWith(RobolectricTestRunner.class)
public class CallfullinfoTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Kept so each test can add calls; log.call returns the new row id, which goes into the id
	 * extra.
	 */
	private TestProvider log;

	@Before
	public void setUp() {
		shadowOf(app).grantPermissions(Manifest.permission.READ_CALL_LOG, Manifest.permission.CALL_PHONE);
		TestProvider.contacts();
		log = TestProvider.callLog();
	}

	/**
	 * ids is a comma-joined list of call-log ids, e.g. "5,6", and contactType is a label string
	 * such as "Mobile".
	 */
	private Callfullinfo open(String ids, String name, String num, String contactType) {
		Intent intent = new Intent(app, Callfullinfo.class).putExtra("id", ids).putExtra("name", name)
				.putExtra("num", num).putExtra("contact_type", contactType);
		return Robolectric.buildActivity(Callfullinfo.class, intent).setup().get();
	}

	private static String text(Callfullinfo info, int id) {
		return ((TextView) info.findViewById(id)).getText().toString();
	}

	private Intent click(Callfullinfo info, int id) {
		info.findViewById(id).performClick();
		// Returns null if the click started no activity.
		return shadowOf(info).getNextStartedActivity();
	}

	@Test
	public void showsTheCallsNumberAndOpensItsCallHistoryAndRecordings() {
		long first = log.call("555-0100", CallLog.Calls.INCOMING_TYPE, 1000);
		long second = log.call("555-0100", CallLog.Calls.MISSED_TYPE, 2000);
		// Two calls to the same number are passed together as one id string.
		Callfullinfo info = open(first + "," + second, "Bob", "555-0100", "Mobile");
		assertEquals("Bob", text(info, R.id.name));
		// The shown number has its dash stripped, so 555-0100 becomes 5550100, and that form is
		// also expected in the call URI and in the history and recordings extras.
		assertEquals("5550100", text(info, R.id.num));

		Intent call = click(info, R.id.callc);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:5550100", call.getDataString());
		Intent history = click(info, R.id.lyout_history);
		assertEquals(CallHistory.class.getName(), history.getComponent().getClassName());
		assertEquals("5550100", history.getStringExtra("id"));
		Intent recordings = click(info, R.id.lyout_viewrecordings);
		assertEquals(RecordingCallList.class.getName(), recordings.getComponent().getClassName());
		assertEquals("5550100", recordings.getStringExtra("number"));
	}

	/** Mend: the share row shares the name and number (its click compared a wrong id). */
	@Test
	public void theShareRowSharesTheNameAndNumber() {
		Callfullinfo info = open(String.valueOf(log.call("555-0100", CallLog.Calls.OUTGOING_TYPE, 1000)),
				"Bob", "555-0100", "Mobile");
		Intent chooser = click(info, R.id.lout_sharecon);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the actual send intent in its EXTRA_INTENT extra.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		// The shared text is the name, a newline, then the number as passed, dash included.
		assertEquals("Bob\n555-0100", share.getStringExtra(Intent.EXTRA_TEXT));
	}

	/** Mend: the type label comes from the call's cached number type (the arguments were swapped). */
	@Test
	public void theTypeLabelIsTheCachedNumberType() {
		// The call row is inserted by hand so it can carry a cached name, the work number type and
		// a cached photo id of 0.
		ContentValues row = new ContentValues();
		row.put(CallLog.Calls.NUMBER, "555-0100");
		row.put(CallLog.Calls.DATE, 1000);
		row.put(CallLog.Calls.CACHED_NAME, "Bob");
		row.put(CallLog.Calls.CACHED_NUMBER_TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_WORK);
		row.put(CallLog.Calls.CACHED_PHOTO_ID, 0);
		long id = ContentUris.parseId(app.getContentResolver().insert(CallLog.Calls.CONTENT_URI, row));
		assertEquals("Work", text(open(String.valueOf(id), "Bob", "555-0100", "Work"), R.id.txt_type));
	}

	/** Mend: a number that is no contact (its call has no cached photo id) opens instead of crashing. */
	@Test
	public void opensForANumberThatIsNoContact() {
		Callfullinfo info = open(String.valueOf(log.call("555-0199", CallLog.Calls.INCOMING_TYPE, 1000)),
				"555-0199", "555-0199", "Unknown");
		assertEquals("5550199", text(info, R.id.num));
		// For a number with no contact, the share row is hidden and the create-contact row is
		// shown.
		assertEquals(View.GONE, info.findViewById(R.id.lout_sharecon).getVisibility());
		assertEquals(View.VISIBLE, info.findViewById(R.id.lout_create).getVisibility());
	}

	/** Mend: opened with no number, the copy row copies nothing instead of crashing. */
	@Test
	public void copyWithNoNumberCopiesNothing() {
		Callfullinfo info = open(String.valueOf(log.call("555-0100", CallLog.Calls.INCOMING_TYPE, 1000)),
				"Bob", null, "Mobile");
		info.findViewById(R.id.lout_copy).performClick();
		// No primary clip means the copy row put nothing on the clipboard.
		assertFalse(((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).hasPrimaryClip());
	}
}
