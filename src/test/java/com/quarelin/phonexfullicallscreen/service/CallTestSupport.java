package com.quarelin.phonexfullicallscreen.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract.PhoneLookup;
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
		Intent intent = shadowOf(app()).getNextStartedService();
		assertEquals(service.getName(), intent.getComponent().getClassName());
		return Robolectric.buildService(service, intent).create().startCommand(0, 0);
	}

	static List<View> overlays() {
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
		static int accepted;
		static int ended;

		@Implementation
		protected void acceptRingingCall() {
			accepted++;
		}

		@Implementation
		public boolean endCall() {
			ended++;
			return true;
		}
	}

	/** Contacts that know every number as "Ann Lee". */
	public static class Contacts extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(new String[] {PhoneLookup.DISPLAY_NAME});
			cursor.addRow(new Object[] {"Ann Lee"});
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
