package com.quarelin.phonexfullicallscreen;

import agency.tango.materialintroscreen.MaterialIntroActivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.quarelin.phonexfullicallscreen.fragment.Wellcome_slide1;
import com.quarelin.phonexfullicallscreen.fragment.Wellcome_slide2;
import com.quarelin.phonexfullicallscreen.fragment.Wellcome_slide3;

/**
 * First-run intro, opened by CallScreenSettingsActivity while "firsttime" is true and a permission
 * or access is missing: runtime permissions, overlay, notification access. Past the last slide it
 * stores "firsttime" = false and opens the settings again.
 */
public class WellcomeActivity extends MaterialIntroActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addSlide(new Wellcome_slide1());
		addSlide(new Wellcome_slide2());
		addSlide(new Wellcome_slide3());
	}

	@Override
	public void onLastSlidePassed() {
		SharedPreferences.Editor editor = getSharedPreferences("pref", MODE_PRIVATE).edit();
		// Cleared before the settings screen opens, so that screen doesn't send the user back to
		// the intro.
		editor.putBoolean("firsttime", false);
		editor.commit();
		startActivity(new Intent(this, CallScreenSettingsActivity.class));
	}
}
