/*
 * Checks the ringtone row of the call-screen settings, which launches the system ringtone picker.
 * When the picker returns a tone, the screen sets it as the device's default ringtone, stores its
 * URI and title in the "pref" preferences and shows the title.
 */
package com.quarelin.phonexfullicallscreen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class ChangeRingtoneTest {

	@Test
	public void settingsRingtoneRowSetsAndStoresThePickedTone() {
		SharedPreferences pref = RuntimeEnvironment.getApplication().getSharedPreferences("pref", 0);
		// WRITE_SETTINGS is granted so the screen may change the default ringtone.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_SETTINGS);
		ChangeRingtone screen = CallScreenSettingsActivityTest.openRow(R.id.lyout_ringtone, ChangeRingtone.class);
		screen.findViewById(R.id.lyout_ring).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, pick.intent.getAction());
		ContentValues values = new ContentValues();
		values.put(MediaStore.Audio.Media.DISPLAY_NAME, "chime.ogg");
		values.put(MediaStore.Audio.Media.TITLE, "Chime");
		values.put(MediaStore.Audio.Media.MIME_TYPE, "audio/ogg");
		values.put(MediaStore.Audio.Media.IS_RINGTONE, 1);
		// The tone is a media-store row whose title, Chime, differs from its display name,
		// chime.ogg.
		Uri tone = screen.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
		// Registers media info of 3000 ms for the tone's data source with the shadow media player.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(screen, tone), new ShadowMediaPlayer.MediaInfo(3000, 0));
		shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, tone));

		// The stored and shown name is the TITLE, Chime, not the display name chime.ogg.
		assertEquals(tone, RingtoneManager.getActualDefaultRingtoneUri(screen, RingtoneManager.TYPE_RINGTONE));
		assertEquals(tone.toString(), pref.getString("Ring", null));
		assertEquals("Chime", pref.getString("Ring_name", null));
		assertEquals("Chime", ((TextView) screen.findViewById(R.id.txt_ringname)).getText().toString());
	}
}
