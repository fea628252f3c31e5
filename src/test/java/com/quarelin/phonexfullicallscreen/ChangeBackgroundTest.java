/*
 * Checks the background picker reached from the call-screen settings. It starts with the built-in
 * background, and picking a gallery image stores the image URI and a from-gallery flag and shows
 * the image as a bitmap. The default row clears the flag and restores the resource image.
 */
package com.quarelin.phonexfullicallscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ChangeBackgroundTest {

	@Test
	public void settingsBackgroundRowStoresThePickedImageOrTheDefault() {
		SharedPreferences pref = RuntimeEnvironment.getApplication().getSharedPreferences("pref", 0);
		ChangeBackground screen = CallScreenSettingsActivityTest.openRow(R.id.lyout_changebg, ChangeBackground.class);
		ImageView shown = (ImageView) screen.findViewById(R.id.img_background);
		// getCreatedFromResId tells which drawable resource the image view holds, here the default
		// call-screen background.
		assertEquals(R.drawable.callscreen_bg, shadowOf(shown.getDrawable()).getCreatedFromResId());

		screen.findViewById(R.id.lyout_gallery).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		// The URI only has to match the one registered with the content resolver shadow below,
		// which serves the PNG bytes for it.
		Uri image = Uri.parse("content://com.example.gallery/images/42");
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// An 8 by 8 image is encoded as PNG so the screen has real image data to decode.
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		shadowOf(screen.getContentResolver()).registerInputStream(image, new ByteArrayInputStream(png.toByteArray()));
		// Delivers the pick result with the image URI as the intent's data.
		shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(image));
		assertTrue(pref.getBoolean("OS10CALLSCREEN_FromGallery", false));
		assertEquals(image.toString(), pref.getString("OS10CALLSCREEN_pipimage", null));
		// A BitmapDrawable shows the image was decoded from the stream rather than taken from
		// resources.
		assertTrue(shown.getDrawable() instanceof BitmapDrawable);

		screen.findViewById(R.id.lyout_default).performClick();
		assertFalse(pref.getBoolean("OS10CALLSCREEN_FromGallery", true));
		assertEquals(R.drawable.callscreen_bg, shadowOf(shown.getDrawable()).getCreatedFromResId());
	}
}
