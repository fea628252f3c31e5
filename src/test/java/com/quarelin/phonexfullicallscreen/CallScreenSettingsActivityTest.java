package com.quarelin.phonexfullicallscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CallScreenSettingsActivityTest {

	@Test
	public void recordAllOrSelectedRowsStoreTheChoiceAndContactsRowOpensTheList() {
		SharedPreferences pref = RuntimeEnvironment.getApplication().getSharedPreferences("pref", 0);
		pref.edit().putBoolean("firsttime", false).putBoolean("agree", true).commit();

		CallScreenSettingsActivity settings = Robolectric.buildActivity(CallScreenSettingsActivity.class).setup().get();
		RadioButton all = (RadioButton) settings.findViewById(R.id.rdrbtn_all);
		RadioButton selected = (RadioButton) settings.findViewById(R.id.rdrbtn_selected);
		assertTrue(all.isChecked());
		assertFalse(selected.isChecked());

		settings.findViewById(R.id.lyout_selected).performClick();
		assertFalse(pref.getBoolean("callrecord_all", true));
		assertTrue(pref.getBoolean("callrecord_selected", false));
		assertFalse(all.isChecked());
		assertTrue(selected.isChecked());

		settings.findViewById(R.id.lyout_contact).performClick();
		assertEquals(SelectedContactList.class.getName(),
				shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

		// the choice shows again when the screen is built anew
		CallScreenSettingsActivity again = Robolectric.buildActivity(CallScreenSettingsActivity.class).setup().get();
		assertTrue(((RadioButton) again.findViewById(R.id.rdrbtn_selected)).isChecked());
		again.findViewById(R.id.lyout_all).performClick();
		assertTrue(pref.getBoolean("callrecord_all", false));
		assertFalse(pref.getBoolean("callrecord_selected", true));
	}
}
