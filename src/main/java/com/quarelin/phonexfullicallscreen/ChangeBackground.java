/*
 * Lets the user choose the call screens' background from the gallery or return to the bundled
 * image, and previews the current choice. Picking from the gallery goes through ACTION_PICK and
 * onActivityResult, which stores the picked uri and the gallery flag together in the "pref"
 * preferences. The default row clears only the flag and leaves the old uri stored. showbackground
 * is the single place that reads these two keys back, and it runs after each change so the preview
 * always matches what was saved.
 */
package com.quarelin.phonexfullicallscreen;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.quarelin.phonexfullicallscreen.helpers.Themehelper;
import com.quarelin.phonexfullicallscreen.helpers.pref_keys;

/**
 * The call screens' background: an image picked from the gallery (OS10CALLSCREEN_FromGallery true
 * and its uri in OS10CALLSCREEN_pipimage) or the default one (FromGallery false).
 */
public class ChangeBackground extends AppCompatActivity {

	/**
	 * Request code matched in onActivityResult; only a result carrying this code is treated as a
	 * picked image.
	 */
	int PICK_IMAGE = 100;
	ImageView _Img_background;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_background);

		Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
		toolbar.setTitle("Change Background");
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);

		findViewById(R.id.activity_change_background).setBackgroundColor(Color.parseColor(Themehelper.setting_back_color[0]));
		_Img_background = (ImageView) findViewById(R.id.img_background);
		// Runs before the click listeners are attached, so the screen opens showing whatever is
		// already saved.
		showbackground();

		findViewById(R.id.lyout_gallery).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A pick from the media store gives a content://media uri, which stays readable
				// with the storage permission when the call screens open it later.
				startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_IMAGE);
			}
		});
		findViewById(R.id.lyout_default).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the flag is cleared; the previous gallery uri stays stored and is
				// overwritten by the next pick.
				SavePreferences(pref_keys.OS10CALLSCREEN_FromGallery, false);
				showbackground();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick, or a result with no uri, leaves both preferences and the preview
		// unchanged.
		if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
			// Uri and flag go into one editor and one commit, so a reader never sees the flag set
			// with the previous uri. commit writes synchronously, so showbackground below reads
			// the new values.
			SharedPreferences.Editor editor = getSharedPreferences("pref", MODE_PRIVATE).edit();
			editor.putString(pref_keys.OS10CALLSCREEN_pipimage, data.getData().toString());
			editor.putBoolean(pref_keys.OS10CALLSCREEN_FromGallery, true);
			editor.commit();
			showbackground();
		}
	}

	private void showbackground() {
		SharedPreferences pref = getSharedPreferences("pref", MODE_PRIVATE);
		// The default of false means the bundled drawable shows until an image has been picked.
		if (pref.getBoolean(pref_keys.OS10CALLSCREEN_FromGallery, false))
			_Img_background.setImageURI(Uri.parse(pref.getString(pref_keys.OS10CALLSCREEN_pipimage, "")));
		else
			_Img_background.setImageResource(R.drawable.callscreen_bg);
	}

	/**
	 * Writes one boolean to "pref" synchronously; used here only to clear the gallery flag.
	 */
	private void SavePreferences(String key, Boolean value) {
		SharedPreferences.Editor editor = getSharedPreferences("pref", MODE_PRIVATE).edit();
		editor.putBoolean(key, value);
		editor.commit();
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
