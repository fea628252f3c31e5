/*
 * Helpers the call tests share. They hand intents straight to a new Callreceiver_os10callscreen,
 * run the service it started from the recorded start intent, and read the views the services add
 * to the window manager. The Telecom shadow replaces TelecomManager's answer and end calls with
 * counters in static fields, which each test class resets in its setup.
 */
package com.quarelin.phonexfullicallscreen.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTelecomManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** What the call tests share: the receiver's broadcasts, the services it starts, their overlays. */
class CallTestSupport {

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	static void phoneState(String state, String number) {
		Intent intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
		intent.putExtra("state", state);
		intent.putExtra("incoming_number", number);
		// The receiver is called directly instead of through a broadcast, and the main looper is
		// then idled so the work it posted has run on return; outgoingCall below does not idle.
		new Callreceiver_os10callscreen().onReceive(app(), intent);
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void outgoingCall(String number) {
		Intent intent = new Intent(Intent.ACTION_NEW_OUTGOING_CALL);
		intent.putExtra(Intent.EXTRA_PHONE_NUMBER, number);
		new Callreceiver_os10callscreen().onReceive(app(), intent);
	}

	/** Runs the next service the app started, which must be of the given class. */
	static <T extends Service> ServiceController<T> startNext(Class<T> service) {
		// A missing start fails with a NullPointerException, and a different class fails the
		// assertion.
		Intent intent = shadowOf(app()).getNextStartedService();
		assertEquals(service.getName(), intent.getComponent().getClassName());
		return Robolectric.buildService(service, intent).create().startCommand(0, 0);
	}

	static List<View> overlays() {
		// Every view added to the window manager, in order, which is where the screens put their
		// overlays.
		ShadowWindowManagerImpl wm = Shadow.extract(app().getSystemService(Context.WINDOW_SERVICE));
		return wm.getViews();
	}

	static void click(CallScreen screen, int id) {
		screen._myView.findViewById(id).performClick();
	}

	static String text(CallScreen screen, int id) {
		return ((TextView) screen._myView.findViewById(id)).getText().toString();
	}

	/** A TelecomManager that counts the calls answered and ended. */
	@Implements(TelecomManager.class)
	public static class Telecom extends ShadowTelecomManager {
		/**
		 * These are static, so counts carry across tests until a setUp zeroes them.
		 */
		static int accepted;
		static int ended;

		@Implementation
		protected void acceptRingingCall() {
			accepted++;
		}

		@Implementation
		public boolean endCall() {
			ended++;
			// Reports the end as successful.
			return true;
		}
	}
}
