/*
 * Opens the favourite detail activity with the extras a favourites row passes, backed by one
 * starred contact in the in-memory provider. The first test calls the number and then unstars the
 * contact, and reads the starred column back from the provider to check it. The second opens the
 * activity with no number and expects the copy button to leave the clipboard empty.
 */
package com.quarelin.phonexfullicallscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 10: the favourite detail screen, opened as a favourites row's info icon opens it. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteFullInfoTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Reads the starred column of contact id 1. moveToFirst is not checked, so the contact must
	 * exist.
	 */
	private int starred() {
		Cursor c = app.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
				new String[] {ContactsContract.Contacts.STARRED}, "_id = 1", null, null);
		c.moveToFirst();
		int starred = c.getInt(0);
		c.close();
		return starred;
	}

	@Test
	public void callsTheFavouriteAndRemovesItFromFavourites() {
		// Granting CALL_PHONE and putting SIM slot 0 in the ready state sets up the case where the
		// call button is expected to start ACTION_CALL.
		shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
				.setSimState(0, TelephonyManager.SIM_STATE_READY);
		TestProvider.contacts().contact(1, "Bob", "555-0100", true);
		Intent intent = new Intent(app, FavoriteFullInfo.class).putExtra("id", "1").putExtra("name", "Bob")
				.putExtra("img", (String) null).putExtra("num", "555-0100").putExtra("type", "Mobile");
		FavoriteFullInfo info = Robolectric.buildActivity(FavoriteFullInfo.class, intent).setup().get();

		info.findViewById(R.id.callc).performClick();
		Intent call = shadowOf(info).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The dash in "555-0100" is expected to be stripped, giving "tel:5550100".
		assertEquals("tel:5550100", call.getDataString());

		info.findViewById(R.id.block).performClick();
		// Clicking block is expected to set the contact's starred value from 1 to 0 in the
		// provider and to close the activity.
		assertEquals(0, starred());
		assertTrue(info.isFinishing());
	}

	/** Mend: opened with no number, copy leaves the clipboard alone instead of crashing. */
	@Test
	public void copyWithNoNumberCopiesNothing() {
		TestProvider.contacts().contact(1, "Bob", "555-0100", true);
		// The intent carries no "num" extra, so the number label falls back to "No number".
		Intent intent = new Intent(app, FavoriteFullInfo.class).putExtra("id", "1").putExtra("name", "Bob")
				.putExtra("type", "Mobile");
		FavoriteFullInfo info = Robolectric.buildActivity(FavoriteFullInfo.class, intent).setup().get();
		assertEquals("No number", ((TextView) info.findViewById(R.id.num)).getText().toString());
		info.findViewById(R.id.copy).performClick();
		assertFalse(((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).hasPrimaryClip());
	}
}
