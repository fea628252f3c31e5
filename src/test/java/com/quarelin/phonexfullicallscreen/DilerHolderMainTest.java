/*
 * Launches the main dialer activity and checks its footer tabs, permission dialog, permission
 * request and first-run tutorial. The tab test grants TAB_PERMISSIONS and sets up empty contacts
 * and call-log providers, so that each tab's fragment can load. tab() then clicks a footer,
 * flushes fragment transactions and the main looper, and returns whatever fragment fills
 * content_frame. Tab choices are also checked through the "activity" key in the "pref" file.
 */
package com.quarelin.phonexfullicallscreen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.quarelin.phonexfullicallscreen.fragment.ContactListFragment;
import com.quarelin.phonexfullicallscreen.fragment.DialerSettingsFragment;
import com.quarelin.phonexfullicallscreen.fragment.Dialer_pad;
import com.quarelin.phonexfullicallscreen.fragment.Favorites;
import com.quarelin.phonexfullicallscreen.fragment.RecentListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import java.util.Arrays;

/** Job 1: the launcher, its footer tabs, the permission dialog and the first-run tutorial. */
@RunWith(RobolectricTestRunner.class)
public class DilerHolderMainTest {

	/**
	 * These are the four runtime permissions granted before the tabs are switched, so that no tab
	 * stops at the permission dialog.
	 */
	public static final String[] TAB_PERMISSIONS = {Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE,
			Manifest.permission.READ_SMS, Manifest.permission.READ_CALL_LOG};

	/**
	 * setup() takes the activity through create, start, resume and visible before it is returned.
	 */
	public static DilerHolderMain launch() {
		return Robolectric.buildActivity(DilerHolderMain.class).setup().get();
	}

	/**
	 * Returns null when the key is absent, so an assertion can tell an unset value from a written
	 * one.
	 */
	public static String pref(String key) {
		return RuntimeEnvironment.getApplication().getSharedPreferences("pref", Context.MODE_PRIVATE).getString(key, null);
	}

	private static Object tab(DilerHolderMain main, int footer) {
		main.findViewById(footer).performClick();
		// The fragment swap from the click is committed asynchronously. Executing pending
		// transactions and then idling the looper makes findFragmentById see the new fragment.
		main.getFragmentManager().executePendingTransactions();
		ShadowLooper.idleMainLooper();
		return main.getFragmentManager().findFragmentById(R.id.content_frame);
	}

	@Test
	public void opensOnTheKeypadAndSwitchesTabs() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(TAB_PERMISSIONS);
		// Empty providers give the tabs that query contacts or the call log tables to read.
		TestProvider.contacts();
		TestProvider.callLog();
		DilerHolderMain main = launch();
		assertTrue(main.getFragmentManager().findFragmentById(R.id.content_frame) instanceof Dialer_pad);
		// Opening on the keypad is expected to store "keypad" under "activity", and switching to
		// recents stores "recent".
		assertEquals("keypad", pref("activity"));
		assertTrue(tab(main, R.id.fav_main) instanceof Favorites);
		assertTrue(tab(main, R.id.rec_main) instanceof RecentListFragment);
		assertEquals("recent", pref("activity"));
		assertTrue(tab(main, R.id.con_main) instanceof ContactListFragment);
		assertTrue(tab(main, R.id.setting_main) instanceof DialerSettingsFragment);
		assertTrue(tab(main, R.id.pad_main) instanceof Dialer_pad);
	}

	@Test
	public void aTabWithoutPermissionsAsksForThem() {
		// No permissions are granted in this test, so clicking the contacts tab should bring up
		// the dialog.
		DilerHolderMain main = launch();
		main.findViewById(R.id.con_main).performClick();
		ShadowLooper.idleMainLooper();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("Permission not granted!", shadowOf(dialog).getTitle().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		// assertArrayEquals is order-sensitive, so the request must list exactly these three
		// permissions in this order. READ_CALL_LOG is not among them.
		assertArrayEquals(new String[] {Manifest.permission.CALL_PHONE, Manifest.permission.READ_CONTACTS,
				Manifest.permission.READ_SMS}, shadowOf(main).getLastRequestedPermission().requestedPermissions);
	}

	/** Mend: with overlay access already granted, the launch asks for the permissions at once. */
	@Test
	public void withOverlayAccessTheLaunchAsksForThePermissions() {
		ShadowSettings.setCanDrawOverlays(true);
		DilerHolderMain main = launch();
		// Only checks that CALL_PHONE is among the requested permissions, not the full list or its
		// order.
		assertTrue(Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions)
				.contains(Manifest.permission.CALL_PHONE));
	}

	@Test
	public void tutorialPagesOnAndIsGoneOnceGotIt() {
		DilerHolderMain main = launch();
		View tutorial = main.findViewById(R.id.lyout_tutorial);
		assertEquals(View.VISIBLE, tutorial.getVisibility());
		// Two clicks move the pager from page 0 to page 2. On that page the next button is
		// expected to be hidden.
		main.findViewById(R.id.lyout_next).performClick();
		main.findViewById(R.id.lyout_next).performClick();
		assertEquals(2, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
		assertEquals(View.GONE, main.findViewById(R.id.lyout_next).getVisibility());
		main.findViewById(R.id.lyout_gotit).performClick();
		assertEquals(View.GONE, tutorial.getVisibility());
		// The flag is stored as the string "1". A fresh launch reads it and keeps the tutorial
		// hidden.
		assertEquals("1", pref("speed_tut"));
		assertEquals(View.GONE, launch().findViewById(R.id.lyout_tutorial).getVisibility());
	}
}
