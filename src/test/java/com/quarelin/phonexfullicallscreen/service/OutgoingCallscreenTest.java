/*
 * Checks OutgoingCallscreen, the overlay started when a call is dialled. Before each test, dial()
 * sends 5550123 to the receiver and runs the started screen. The tests cover what the screen
 * shows, its mute, speaker and end buttons, and the contacts screen it opens, which closes
 * together with the overlay when the phone returns to IDLE.
 */
package com.quarelin.phonexfullicallscreen.service;

import static com.quarelin.phonexfullicallscreen.service.CallTestSupport.app;
import static com.quarelin.phonexfullicallscreen.service.CallTestSupport.click;
import static com.quarelin.phonexfullicallscreen.service.CallTestSupport.outgoingCall;
import static com.quarelin.phonexfullicallscreen.service.CallTestSupport.overlays;
import static com.quarelin.phonexfullicallscreen.service.CallTestSupport.phoneState;
import static com.quarelin.phonexfullicallscreen.service.CallTestSupport.startNext;
import static com.quarelin.phonexfullicallscreen.service.CallTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.telephony.TelephonyManager;
import android.view.View;

import com.quarelin.phonexfullicallscreen.ContactList;
import com.quarelin.phonexfullicallscreen.R;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CallTestSupport.Telecom.class)
public class OutgoingCallscreenTest {

	private OutgoingCallscreen screen;

	@Before
	public void dial() {
		// Zeroed because the shadow's counter is static.
		CallTestSupport.Telecom.ended = 0;
		outgoingCall("5550123");
		screen = startNext(OutgoingCallscreen.class).get();
	}

	@Test
	public void showsTheCalleeWithMuteSpeakerAndEndCall() {
		assertEquals(Collections.singletonList(screen._myView), overlays());
		// No contact matches 5550123, so the number fills the name field too.
		assertEquals("5550123", text(screen, R.id.txt_name));
		assertEquals("5550123", text(screen, R.id.txt_no));

		// Mute and speaker change the AudioManager and also save their state as mute_state and
		// speaker_state in the pref file.
		click(screen, R.id.btn_mute);
		click(screen, R.id.btn_speaker);
		AudioManager audio = (AudioManager) app().getSystemService(Context.AUDIO_SERVICE);
		SharedPreferences pref = app().getSharedPreferences("pref", Context.MODE_PRIVATE);
		assertTrue(audio.isMicrophoneMute());
		assertTrue(pref.getBoolean("mute_state", false));
		assertTrue(audio.isSpeakerphoneOn());
		assertTrue(pref.getBoolean("speaker_state", false));

		// End call goes through TelecomManager.endCall once.
		click(screen, R.id.btn_end);
		assertEquals(1, CallTestSupport.Telecom.ended);
	}

	@Test
	public void contactsOpenFromTheCallAndCloseWithItAtIdle() {
		View overlay = screen._myView;
		click(screen, R.id.btn_contacts);
		Intent opened = shadowOf(app()).getNextStartedActivity();
		assertEquals(ContactList.class.getName(), opened.getComponent().getClassName());
		// An activity started from a service context needs FLAG_ACTIVITY_NEW_TASK.
		assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		ContactList contacts = Robolectric.buildActivity(ContactList.class, opened).setup().get();

		// At IDLE the opened ContactList is finishing, the overlay is removed, and the screen has
		// stopped itself.
		phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
		assertTrue(contacts.isFinishing());
		assertFalse(overlays().contains(overlay));
		assertTrue(shadowOf(screen).isStoppedBySelf());
	}
}
