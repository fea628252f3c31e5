package com.quarelin.phonexfullicallscreen;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;

import com.kyleduo.switchbutton.SwitchButton;
import com.quarelin.phonexfullicallscreen.helpers.Themehelper;
import com.quarelin.phonexfullicallscreen.helpers.pref_keys;

/**
 * Recording settings: record incoming and outgoing calls automatically (saved to "pref" as they
 * change), and the row to the list of recordings.
 */
public class RecordingCallSettings extends AppCompatActivity {

	SwitchButton _SwitchIn, _SwitchOut;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recording_call_settings);

		Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
		toolbar.setTitle("Call Recording");
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);

		findViewById(R.id.activity_recording_call_settings).setBackgroundColor(Color.parseColor(Themehelper.setting_back_color[0]));
		_SwitchIn = (SwitchButton) findViewById(R.id.switch_record_in);
		_SwitchOut = (SwitchButton) findViewById(R.id.switch_record_out);

		// Both default to on: the after-call card offers to star the call's recording by default
		// (callrecord_all defaults to true), so calls are recorded unless turned off here. The
		// stored values are set before the listeners are attached, so nothing is written back.
		_SwitchIn.setChecked(getpreferences(pref_keys.auto_record_in, true));
		// Unboxes the stored Boolean for setChecked.
		_SwitchOut.setChecked(getpreferences(pref_keys.auto_record_out, true));

		_SwitchIn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Each change is written at once; the screen has no save step.
				SavePreferences(pref_keys.auto_record_in, isChecked);
			}
		});
		_SwitchOut.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				SavePreferences(pref_keys.auto_record_out, isChecked);
			}
		});

		findViewById(R.id.lyout_recordings).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opened without the "number" extra, so the list shows all recordings.
				startActivity(new Intent(RecordingCallSettings.this, RecordingCallList.class));
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		});
	}

	private void SavePreferences(String key, Boolean value) {
		SharedPreferences.Editor editor = getSharedPreferences("pref", MODE_PRIVATE).edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	private Boolean getpreferences(String key, Boolean defaultvalue) {
		return getSharedPreferences("pref", MODE_PRIVATE).getBoolean(key, defaultvalue);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
}
