/*
 * Checks the contact detail screen opened with the id, name and lookup extras that the contacts
 * tab passes, here for contact 1, Bob, with number 555-0100. setUp grants calling, marks SIM slot
 * 0 ready and seeds the contact. open builds the screen, and starred reads the STARRED column back
 * by lookup key. The tests cover calling, blocking, unblocking and starring, choosing among
 * several WhatsApp numbers, and a contact with no number. They also cover location sharing with no
 * fix and the removal of its listener when the screen is destroyed.
 */
package com.quarelin.phonexfullicallscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.location.LocationManager;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.quarelin.phonexfullicallscreen.database.DataBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

/** Job 8: the contact detail screen, opened as the contacts tab opens it (extras id, name, lookup). */
@RunWith(RobolectricTestRunner.class)
public class ContactFullInfoTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
				.setSimState(0, TelephonyManager.SIM_STATE_READY);
		TestProvider.contacts().contact(1, "Bob", "555-0100", false);
	}

	private ContactFullInfo open() {
		Intent intent = new Intent(app, ContactFullInfo.class).putExtra("id", "1").putExtra("name", "Bob")
				.putExtra("lookup", "key1");
		return Robolectric.buildActivity(ContactFullInfo.class, intent).setup().get();
	}

	private static String text(ContactFullInfo info, int id) {
		return ((TextView) info.findViewById(id)).getText().toString();
	}

	/**
	 * Reads only the first row for lookup key key1, which is the contact seeded in setUp.
	 */
	private int starred() {
		Cursor c = app.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
				new String[] {ContactsContract.Contacts.STARRED}, "lookup = ?", new String[] {"key1"}, null);
		c.moveToFirst();
		int starred = c.getInt(0);
		c.close();
		return starred;
	}

	@Test
	public void callsBlocksUnblocksAndStarsTheContact() {
		ContactFullInfo info = open();
		assertEquals("5550100", text(info, R.id.num));
		info.findViewById(R.id.callc).performClick();
		Intent call = shadowOf(info).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:5550100", call.getDataString());

		// Blocking goes through a list dialog, while the second click below unblocks on the tap
		// alone.
		info.findViewById(R.id.lyout_block).performClick();
		TestUi.tapItem("Block Contact");
		assertEquals(Collections.singletonList("5550100"), TestUi.numbers(DataBase.tbl_block));
		// The row label flips between Block and Unblock to match the block table.
		assertEquals("Unblock this Caller", text(info, R.id.block));
		info.findViewById(R.id.lyout_block).performClick();
		assertEquals(Collections.emptyList(), TestUi.numbers(DataBase.tbl_block));
		assertEquals("Block this Caller", text(info, R.id.block));

		info.findViewById(R.id.addtofav).performClick();
		// The favourite dialog lists each number as its type label and number, here Mobile and
		// 5550100.
		TestUi.tapItem("Mobile   5550100");
		assertEquals(1, starred());
		// Starring a number also finishes the screen.
		assertTrue(info.isFinishing());
	}

	/** Mend: with several WhatsApp numbers the sheet lists them, not the phone numbers. */
	@Test
	public void theWhatsAppSheetListsAndSendsTheWhatsAppNumbers() {
		ContentResolver resolver = app.getContentResolver();
		// Each number gets its own raw contact under the com.whatsapp account type, with a profile
		// data row whose DATA3 is "Message " followed by the number.
		for (String number : new String[] {"+1 555 0101", "+1 555 0102"}) {
			ContentValues raw = new ContentValues();
			raw.put(ContactsContract.RawContacts.ACCOUNT_TYPE, "com.whatsapp");
			raw.put(ContactsContract.RawContacts.DISPLAY_NAME_PRIMARY, "Bob");
			ContentValues data = new ContentValues();
			// as text: the test provider's columns have no type, so 2 and "2" differ there
			data.put(ContactsContract.Data.RAW_CONTACT_ID,
					String.valueOf(ContentUris.parseId(resolver.insert(ContactsContract.RawContacts.CONTENT_URI, raw))));
			data.put(ContactsContract.Data.MIMETYPE, "vnd.android.cursor.item/vnd.com.whatsapp.profile");
			data.put(ContactsContract.Data.DATA3, "Message " + number);
			resolver.insert(ContactsContract.Data.CONTENT_URI, data);
		}
		PackageInfo whatsApp = new PackageInfo();
		whatsApp.packageName = "com.whatsapp";
		// Installs a package named com.whatsapp in the shadow package manager before the screen is
		// opened.
		shadowOf(app.getPackageManager()).installPackage(whatsApp);

		ContactFullInfo info = open();
		info.findViewById(R.id.lyout_wapp).performClick();
		// The sheet lists the numbers without the "Message " prefix and with their spaces kept.
		assertEquals(Arrays.asList("+1 555 0101", "+1 555 0102"), TestUi.items());
		TestUi.tapItem("+1 555 0102");
		Intent chat = shadowOf(info).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, chat.getAction());
		// The chat intent uses an smsto URI with the tapped number and is aimed at the
		// com.whatsapp package.
		assertEquals("smsto:+1 555 0102", chat.getDataString());
		assertEquals("com.whatsapp", chat.getPackage());
	}

	/**
	 * Mends: a contact with no number, or a share with no location fix yet, gets a toast, not a
	 * crash; the share's location listener goes with the screen.
	 */
	@Test
	public void aNumberlessContactOrNoLocationFixIsToldNotCrashed() {
		// ContactListTest.addCid supplies contact 2, Cid with lookup key2, which the screen shows
		// as having no number.
		ContactListTest.addCid();
		Intent intent = new Intent(app, ContactFullInfo.class).putExtra("id", "2").putExtra("name", "Cid")
				.putExtra("lookup", "key2");
		ActivityController<ContactFullInfo> screen = Robolectric.buildActivity(ContactFullInfo.class, intent).setup();
		ContactFullInfo info = screen.get();
		assertEquals("No number", text(info, R.id.num));
		// The toast is reset before each of the three taps, so a toast from an earlier tap cannot
		// satisfy the check.
		for (int id : new int[] {R.id.addtofav, R.id.lyout_call, R.id.lyout_callc}) {
			ShadowToast.reset();
			info.findViewById(id).performClick();
			assertEquals("Number not found", ShadowToast.getTextOfLatestToast());
		}

		// Fine location is granted and both providers are enabled, but no location is ever
		// reported, so sharing has no fix.
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		info.findViewById(R.id.lout_share_loc).performClick();
		// After the second tap on the share row, the no-fix toast is the latest one shown.
		info.findViewById(R.id.lout_share_loc).performClick();
		assertEquals("Location not found try again later!", ShadowToast.getTextOfLatestToast());
		// Destroying the screen must unregister the location listener that the share registered.
		screen.destroy();
		assertTrue(shadowOf(location).getLocationUpdateListeners().isEmpty());
	}
}
