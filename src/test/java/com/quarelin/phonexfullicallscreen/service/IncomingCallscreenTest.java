/*
 * Exercises IncomingCallscreen, the overlay that RINGING starts, for a caller saved as contact Ann
 * Lee. It covers the background and button animation taken from prefs, answer and decline through
 * the Telecom shadow, the quick-reply SMS, a remind-me row that BgService later turns into a
 * notification, and the OFFHOOK switch to in-call controls with recording until IDLE. ring() sends
 * RINGING and runs the started screen. The default time zone is saved at construction and put back
 * after each test, because the reminder test changes it.
 */
package com.quarelin.phonexfullicallscreen.service;

import static com.quarelin.phonexfullicallscreen.service.CallTestSupport.app;
import static com.quarelin.phonexfullicallscreen.service.CallTestSupport.click;
import static com.quarelin.phonexfullicallscreen.service.CallTestSupport.overlays;
import static com.quarelin.phonexfullicallscreen.service.CallTestSupport.phoneState;
import static com.quarelin.phonexfullicallscreen.service.CallTestSupport.startNext;
import static com.quarelin.phonexfullicallscreen.service.CallTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaRecorder;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.quarelin.phonexfullicallscreen.R;
import com.quarelin.phonexfullicallscreen.TestProvider;
import com.quarelin.phonexfullicallscreen.database.DataBase;

import java.io.File;
import java.util.Calendar;
import java.util.Collections;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowSmsManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CallTestSupport.Telecom.class)
public class IncomingCallscreenTest {

	private final TimeZone zone = TimeZone.getDefault();
	private SharedPreferences pref;

	@Before
	public void setUp() {
		// The shadow's static counters are zeroed so that each test counts only its own calls.
		CallTestSupport.Telecom.accepted = 0;
		CallTestSupport.Telecom.ended = 0;
		pref = app().getSharedPreferences("pref", Context.MODE_PRIVATE);
		shadowOf(app()).grantPermissions(Manifest.permission.READ_CONTACTS);
		TestProvider.contacts().contact(1, "Ann Lee", "5550100", false);
	}

	@After
	public void tearDown() {
		TimeZone.setDefault(zone);
	}

	private IncomingCallscreen ring() {
		phoneState(TelephonyManager.EXTRA_STATE_RINGING, "5550100");
		return startNext(IncomingCallscreen.class).get();
	}

	@Test
	public void ringingShowsTheCallerOverTheChosenBackgroundAndAnswersOrDeclines() {
		// A gallery background given as an android.resource URI to one of the app's drawables,
		// shown as a BitmapDrawable, and Rotate as the accept button's animation.
		pref.edit().putBoolean("OS10CALLSCREEN_FromGallery", true)
				.putString("OS10CALLSCREEN_pipimage", "android.resource://" + app().getPackageName() + "/" + R.drawable.unknown)
				.putString("Animation", "Rotate").commit();
		IncomingCallscreen screen = ring();

		assertEquals(Collections.singletonList(screen._myView), overlays());
		assertEquals("Ann Lee", text(screen, R.id.txt_name));
		assertEquals("5550100", text(screen, R.id.txt_no));
		assertTrue(((ImageView) screen._myView.findViewById(R.id.img_bg)).getDrawable() instanceof BitmapDrawable);
		assertTrue(screen._btn_accept.getAnimation() instanceof RotateAnimation);
		click(screen, R.id.btn_accept);
		assertEquals(1, CallTestSupport.Telecom.accepted);
		click(screen, R.id.btn_decline);
		assertEquals(1, CallTestSupport.Telecom.ended);
	}

	@Test
	public void messageSendsTheChosenQuickReplyAndDeclines() {
		// Quick replies are stored under the keys "1" to "4"; the second one is sent below.
		pref.edit().putString("1", "Busy").putString("2", "Call you later").putString("3", "In a meeting")
				.putString("4", "Text me").commit();
		IncomingCallscreen screen = ring();

		click(screen, R.id.txt_message);
		assertEquals(View.VISIBLE, screen._myView.findViewById(R.id.lyout_msg).getVisibility());
		assertEquals("Text me", text(screen, R.id.txt_msg4));
		// The chosen reply goes by SMS to the caller, and the call is then ended once.
		click(screen, R.id.txt_msg2);
		ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("5550100", sms.getDestinationAddress());
		assertEquals("Call you later", sms.getText());
		assertEquals(1, CallTestSupport.Telecom.ended);
	}

	@Test
	public void remindMeStoresTheCallForAnHourLaterWhenBgServicePostsIt() {
		// The reminder is written while the zone is GMT; reading the clock in GMT+01:00 afterwards
		// gives the stored time only if the row was set an hour ahead. For example, ringing at
		// 10:30 GMT stores 11:30, and now in GMT+1 reads 11:30.
		TimeZone.setDefault(TimeZone.getTimeZone("GMT"));
		IncomingCallscreen screen = ring();
		click(screen, R.id.txt_remind);
		assertEquals(1, CallTestSupport.Telecom.ended);

		// an hour later on the clocks of both: the same instant one zone east
		TimeZone.setDefault(TimeZone.getTimeZone("GMT+01:00"));
		Calendar now = Calendar.getInstance();
		DataBase db = new DataBase(app()).open();
		Cursor row = db.fetchAll(DataBase.tbl_main);
		assertTrue(row.moveToFirst());
		assertEquals("Ann Lee", row.getString(row.getColumnIndex("name")));
		assertEquals("5550100", row.getString(row.getColumnIndex("number")));
		// The time is stored as hour and minute without padding, the same form BgService's
		// reminder rows use.
		assertEquals(now.get(Calendar.HOUR_OF_DAY) + ":" + now.get(Calendar.MINUTE), row.getString(row.getColumnIndex("time")));

		// BgService runs in the same minute and finds the row due. It posts a notification under
		// the row's id, with the name in the title and the number as the text, and then deletes
		// the row.
		Robolectric.buildService(BgService.class).create().startCommand(0, 0);
		Notification reminder = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotification(row.getInt(row.getColumnIndex("id")));
		assertEquals("You have to call Ann Lee", reminder.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("5550100", reminder.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(0, new DataBase(app()).open().count_records(DataBase.tbl_main));
	}

	@Test
	public void offhookShowsTheControlsAndRecordsTheCallUntilIdle() {
		pref.edit().putBoolean("auto_record_in", true).commit();
		IncomingCallscreen screen = ring();

		phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, null);
		// At OFFHOOK the ringing layout is set to GONE and the controls are shown in the same
		// overlay.
		assertEquals(View.GONE, screen._Rel_ringing.getVisibility());
		assertEquals(View.VISIBLE, screen._myView.findViewById(R.id.lyout_controls).getVisibility());
		// auto_record_in makes OFFHOOK start RecordCall, whose recorder is already recording from
		// the VOICE_CALL source.
		RecordCall recorder = startNext(RecordCall.class).get();
		ShadowMediaRecorder shadow = shadowOf(recorder._recorder);
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadow.getState());
		assertEquals(MediaRecorder.AudioSource.VOICE_CALL, shadow.getAudioSource());
		Cursor row = new DataBase(app()).open().fetchAll(DataBase.tbl_recording);
		assertTrue(row.moveToFirst());
		assertEquals("5550100", row.getString(row.getColumnIndex("number")));
		File file = new File(row.getString(row.getColumnIndex("path")));
		assertEquals(shadow.getOutputPath(), file.getPath());
		assertEquals("." + app().getString(R.string.app_name), file.getParentFile().getName());
		// The file name is in_, the number, the row's date, and its time with colons turned to
		// dashes (10:30 gives 10-30), then .3gp, inside the hidden folder named after the app.
		assertEquals("in_5550100_" + row.getString(row.getColumnIndex("date")) + "_"
				+ row.getString(row.getColumnIndex("time")).replace(":", "-") + ".3gp", file.getName());

		// RecordCall is listed as running before IDLE. IDLE then stops RecordCall first, then the
		// screen, and starts the after-call card.
		ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
		running.service = new ComponentName(app(), RecordCall.class);
		shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
		phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
		assertEquals(RecordCall.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
		assertEquals(IncomingCallscreen.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
		assertEquals(Call_container.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
		assertTrue(overlays().isEmpty());
		// The screen has also stopped itself, with its overlay removed.
		assertTrue(shadowOf(screen).isStoppedBySelf());
	}
}
