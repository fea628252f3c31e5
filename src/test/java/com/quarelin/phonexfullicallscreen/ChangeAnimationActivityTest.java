/*
 * Checks the animation picker reached from the call-screen settings. The none tick shows by
 * default, and tapping the eighth animation row stores "Slide" under the Animation preference and
 * moves the tick. A newly built screen shows the stored choice.
 */
package com.quarelin.phonexfullicallscreen;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 16: the call-screen animation rows. */
@RunWith(RobolectricTestRunner.class)
public class ChangeAnimationActivityTest {

	@Test
	public void settingsAnimationRowStoresTheTappedAnimationAndMovesTheTick() {
		SharedPreferences pref = RuntimeEnvironment.getApplication().getSharedPreferences("pref", 0);
		ChangeAnimationActivity screen = CallScreenSettingsActivityTest.openRow(R.id.lyout_changeanim, ChangeAnimationActivity.class);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.none_tick).getVisibility());
		screen.findViewById(R.id.lout_animation8).performClick();
		assertEquals("Slide", pref.getString("Animation", null));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.slide_tick).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.none_tick).getVisibility());

		// A fresh instance ticks Slide, so the choice is read back from the preferences rather
		// than kept in the first screen.
		ChangeAnimationActivity again = Robolectric.buildActivity(ChangeAnimationActivity.class).setup().get();
		assertEquals(View.VISIBLE, again.findViewById(R.id.slide_tick).getVisibility());
		assertEquals(View.GONE, again.findViewById(R.id.none_tick).getVisibility());
	}
}
