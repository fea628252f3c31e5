/*
 * Opens the dialer settings tab and checks two things. Three switches must write their preference
 * keys, and the block-list, call-screen and privacy rows must each start their screen.
 */
package com.quarelin.phonexfullicallscreen.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.quarelin.phonexfullicallscreen.BlockList;
import com.quarelin.phonexfullicallscreen.CallScreenSettingsActivity;
import com.quarelin.phonexfullicallscreen.DilerHolderMain;
import com.quarelin.phonexfullicallscreen.DilerHolderMainTest;
import com.quarelin.phonexfullicallscreen.R;
import com.quarelin.phonexfullicallscreen.TestProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 7: the dialer settings tab: its switches and its rows (ads never hold a row up: job 27). */
@RunWith(RobolectricTestRunner.class)
public class DialerSettingsFragmentTest {

	@Test
	public void switchesStoreTheirChoiceAndRowsOpenTheirScreens() {
		TestProvider.contacts();
		TestProvider.callLog();
		DilerHolderMain main = DilerHolderMainTest.launch();
		main.findViewById(R.id.setting_main).performClick();
		main.getFragmentManager().executePendingTransactions();
		SharedPreferences pref = RuntimeEnvironment.getApplication().getSharedPreferences("pref", Context.MODE_PRIVATE);

		// One click per switch. The getters below fall back to the opposite of the expected value,
		// so each assert passes only if the click wrote its key: "directcall" and "formate" as
		// true, "onlynumber" as false.
		main.findViewById(R.id.switch_onetap).performClick();
		main.findViewById(R.id.switch_display).performClick();
		main.findViewById(R.id.switch_international).performClick();
		assertTrue(pref.getBoolean("directcall", false));
		assertFalse(pref.getBoolean("onlynumber", true));
		assertTrue(pref.getBoolean("formate", false));

		main.findViewById(R.id.lyout_blocklist).performClick();
		assertEquals(BlockList.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		main.findViewById(R.id.lyout_callscreen).performClick();
		assertEquals(CallScreenSettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		main.findViewById(R.id.lyout_privacy).performClick();
		// The privacy row does not start an activity of the app; it sends a view intent for the
		// privacy_link string.
		Intent privacy = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, privacy.getAction());
		assertEquals(main.getString(R.string.privacy_link), privacy.getDataString());
	}
}
