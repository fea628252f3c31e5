/*
 * Lets the user pick a ringtone in the system picker and makes it the phone's default ringtone.
 * The uri and title are also copied into "pref", so this screen can label the choice without
 * asking the system. Tapping the row first checks the write-settings access and, only when it is
 * held, opens the picker preselected on the current system ringtone. onActivityResult then sets
 * the system default, stores both values and updates the label, in that order.
 */
package com.quarelin.phonexfullicallscreen;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.quarelin.phonexfullicallscreen.helpers.Themehelper;
import com.quarelin.phonexfullicallscreen.helpers.pref_keys;

/**
 * The ringtone: the tone chosen in the system picker becomes the phone's ringtone and is stored
 * in "Ring" (uri) and "Ring_name" (title).
 */
public class ChangeRingtone extends AppCompatActivity {

	/**
	 * Request code checked in onActivityResult to recognise the picker's answer.
	 */
	int PICK_RINGTONE = 100;
	TextView _Txt_ringname;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_ringtone);

		Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
		toolbar.setTitle("Change Ringtone");
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);

		findViewById(R.id.activity_change_ringtone).setBackgroundColor(Color.parseColor(Themehelper.setting_back_color[0]));
		_Txt_ringname = (TextView) findViewById(R.id.txt_ringname);
		// The label comes from the stored title, "Default" until a tone has been picked here. It
		// is not read back from the system, so a ringtone changed in another app is not reflected.
		_Txt_ringname.setText(getpreferences(pref_keys.Ring_name, "Default"));

		findViewById(R.id.lyout_ring).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// From API 23 changing the phone's ringtone needs the "modify system settings"
				// access, which the user grants in the system screen opened here.
				if (Build.VERSION.SDK_INT >= 23 && !Settings.System.canWrite(ChangeRingtone.this)) {
					// The return means the picker does not open on this tap; after granting
					// access, the user has to tap the row again.
					startActivity(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getPackageName())));
					return;
				}
				Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
				intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_RINGTONE);
				// No "silent" and no "default" entry: the default entry is the setting this screen
				// changes.
				intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false);
				intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, false);
				// Preselects the tone the phone currently rings with, not the one stored in
				// "Ring".
				intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, RingtoneManager.getActualDefaultRingtoneUri(ChangeRingtone.this, RingtoneManager.TYPE_RINGTONE));
				startActivityForResult(intent, PICK_RINGTONE);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker changes nothing.
		if (requestCode == PICK_RINGTONE && resultCode == RESULT_OK && data != null) {
			Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
			// A result without a picked uri is ignored, so neither the system ringtone nor the
			// stored values change.
			if (uri != null) {
				// The system ringtone is changed before anything is stored, so the stored uri and
				// title describe a tone that has already been applied.
				RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE, uri);
				String name = RingtoneManager.getRingtone(this, uri).getTitle(this);
				SharedPreferences.Editor editor = getSharedPreferences("pref", MODE_PRIVATE).edit();
				editor.putString(pref_keys.Ring, uri.toString());
				editor.putString(pref_keys.Ring_name, name);
				// Synchronous write, so "Ring" and "Ring_name" are saved before the label is
				// updated.
				editor.commit();
				_Txt_ringname.setText(name);
			}
		}
	}

	private String getpreferences(String key, String defaultvalue) {
		return getSharedPreferences("pref", MODE_PRIVATE).getString(key, defaultvalue);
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
