/*
 * Runs the app's main settings screen: it routes first-run users to a welcome screen or through a
 * privacy-policy dialog and a permission request, starts BgService if it is not already running,
 * and loads banner, native and interstitial ads. It binds the incoming/outgoing switches and the
 * record-all/record-selected radio pair to boolean flags in the "pref" SharedPreferences file, and
 * seeds four default quick-reply messages once. Taps on the menu rows go through onClick, which
 * either opens the target screen directly or first shows the interstitial loaded in onResume and
 * navigates when it closes. LoadApps fetches a JSON app list into static lists and sizes a
 * two-page ViewPager from it.
 */
package com.quarelin.phonexfullicallscreen;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cm.dm.android.gms.ads.AdListener;
import cm.dm.android.gms.ads.AdRequest;
import cm.dm.android.gms.ads.AdView;
import cm.dm.android.gms.ads.InterstitialAd;
import cm.dm.android.gms.ads.MobileAds;
import cm.dm.android.gms.ads.NativeExpressAdView;

import com.build.gate.Regex;
import com.kyleduo.switchbutton.SwitchButton;
import com.quarelin.phonexfullicallscreen.fragment.MenuOneFragment;
import com.quarelin.phonexfullicallscreen.fragment.MenuTwoFragment;
import com.quarelin.phonexfullicallscreen.helpers.pref_keys;
import com.quarelin.phonexfullicallscreen.json.JSONParser;
import com.quarelin.phonexfullicallscreen.service.BgService;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class CallScreenSettingsActivity extends AppCompatActivity implements
		View.OnClickListener {
	/**
	 * Shared by every navigation case in onClick and reused by the ad-close callbacks, so it only
	 * holds whichever screen was opened last.
	 */
	Intent nextIntent;
	SwitchButton _Inswitch, _OutSwitch;
	RelativeLayout _REl_add, _REl_SelectedContact, _REl_all, _REl_selected,
			_REl_callback, _REl_recordings, _REl_Important, _REl_back,
			_REl_ring, _REl_animation, _REl_block, _REl_msg, _REl_dialer,
			_REl_share, _REl_rate, _REl_like, _REl_more, _REl_update,
			_REl_privacy, _REl_other;
	/**
	 * Kept in step with the callrecord_all and callrecord_selected preferences; setswitchvalue
	 * reads them and the lyout_all/lyout_selected click writes both together.
	 */
	RadioButton _RadioSelected, _RadioAll;
	JSONParser _JsonParser = new JSONParser();
	JSONArray _JsonApps = null;
	JSONObject _jsonobject;
	/**
	 * Recreated and reloaded on every onResume, so a shown interstitial is replaced by a fresh one
	 * when the user comes back to this screen.
	 */
	InterstitialAd interstitialAd1;
	/**
	 * Filled by LoadApps.onPostExecute as four parallel lists, where index i in each describes the
	 * same entry; being static, they outlive this activity instance and are replaced on each
	 * successful load.
	 */
	public static ArrayList<String> _AppPackage, _AppID, _AppName, _AppImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		Regex.x(this);

		// The welcome-screen route is only possible on API 22 and up, on the first run, and only
		// while ispermission reports something still missing; every other case goes to
		// AgreePolicy.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
			boolean firsttime = getpreferences("firsttime", true);
			if (firsttime) {
				if (ispermission()) {
					startActivity(new Intent(this, WellcomeActivity.class));
					// finish() does not return from onCreate, so the ad loading, service start and
					// view wiring below still run before the activity closes.
					finish();
				} else
					AgreePolicy();
			} else
				AgreePolicy();
		} else
			AgreePolicy();

		LoadAdd();

		// Starts BgService only when no running service reports that class name, which avoids
		// sending a second start request.
		if (!isMyServiceRunning(BgService.class)) {
			Intent serviceIntent = new Intent(getApplicationContext(),
					BgService.class);
			startService(serviceIntent);
		}
		_Inswitch = (SwitchButton) findViewById(R.id.switch_incoming);
		_OutSwitch = (SwitchButton) findViewById(R.id.switch_outgoing);
		_RadioAll = (RadioButton) findViewById(R.id.rdrbtn_all);
		_RadioSelected = (RadioButton) findViewById(R.id.rdrbtn_selected);
		_REl_all = (RelativeLayout) findViewById(R.id.lyout_all);
		_REl_add = (RelativeLayout) findViewById(R.id.lyout_add);
		_REl_selected = (RelativeLayout) findViewById(R.id.lyout_selected);
		_REl_SelectedContact = (RelativeLayout) findViewById(R.id.lyout_contact);
		_REl_recordings = (RelativeLayout) findViewById(R.id.lyout_recordinglist);
		_REl_Important = (RelativeLayout) findViewById(R.id.lyout_starlist);
		_REl_back = (RelativeLayout) findViewById(R.id.lyout_changebg);
		_REl_ring = (RelativeLayout) findViewById(R.id.lyout_ringtone);
		_REl_animation = (RelativeLayout) findViewById(R.id.lyout_changeanim);
		_REl_block = (RelativeLayout) findViewById(R.id.lyout_blocklist);
		_REl_msg = (RelativeLayout) findViewById(R.id.lyout_editmsg);
		_REl_dialer = (RelativeLayout) findViewById(R.id.lyout_dialer);
		_REl_share = (RelativeLayout) findViewById(R.id.lyout_Share);
		_REl_rate = (RelativeLayout) findViewById(R.id.lyout_rate);
		_REl_like = (RelativeLayout) findViewById(R.id.lyout_like);
		_REl_more = (RelativeLayout) findViewById(R.id.lyout_more);
		_REl_update = (RelativeLayout) findViewById(R.id.lyout_checkforupdate);
		_REl_privacy = (RelativeLayout) findViewById(R.id.lyout_privacy);
		_REl_callback = (RelativeLayout) findViewById(R.id.lyout_callback);
		_REl_other = (RelativeLayout) findViewById(R.id.lyout_other);
		// Must run after the findViewById calls above, because it sets state on the switch and
		// radio views.
		setswitchvalue();

		// The string getter defaults to "0", so on a fresh install this is not "yes" and the four
		// default messages under keys "1" to "4" are written, followed by the "yes" marker so
		// later launches skip this block.
		String setmsg = getpreferences(pref_keys.setmsg);
		if (!setmsg.equalsIgnoreCase("yes")) {
			SavePreferences("1",
					"I am unable to answer the phone at the moment.");
			SavePreferences("2",
					"I will contact you as soon as possible.");
			SavePreferences("3",
					"Sorry, I am in a meeting right now.");
			SavePreferences("4",
					"Please send me an SMS. I cannot take your call at this moment.");
			SavePreferences(pref_keys.setmsg, "yes");
		}
		// The listeners are attached after setswitchvalue, so restoring the saved state does not
		// write the same values straight back.
		_Inswitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				SavePreferences(pref_keys.incoming_call, isChecked);
			}
		});
		_OutSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				SavePreferences(pref_keys.outgoing_call, isChecked);
			}
		});

		// Every row funnels into the single onClick below, which dispatches on the view id;
		// lyout_add and lyout_other get no click listener here.
		_REl_recordings.setOnClickListener(this);
		_REl_Important.setOnClickListener(this);
		_REl_back.setOnClickListener(this);
		_REl_ring.setOnClickListener(this);
		_REl_animation.setOnClickListener(this);
		_REl_block.setOnClickListener(this);
		_REl_msg.setOnClickListener(this);
		_REl_dialer.setOnClickListener(this);
		_REl_share.setOnClickListener(this);
		_REl_rate.setOnClickListener(this);
		_REl_like.setOnClickListener(this);
		_REl_more.setOnClickListener(this);
		_REl_update.setOnClickListener(this);
		_REl_privacy.setOnClickListener(this);
		_REl_callback.setOnClickListener(this);
		_REl_all.setOnClickListener(this);
		_REl_selected.setOnClickListener(this);
		_REl_SelectedContact.setOnClickListener(this);

	}

	/**
	 * Shows the privacy policy only until the "agree" flag is stored; once it is true, it goes
	 * straight to the permission check.
	 */
	private void AgreePolicy() {
		boolean agree = getpreferences("agree", false);
		if (!agree) {
			// The layout root is cast to WebView, so appinfo_layout must have a WebView as its
			// top-level element or this cast throws.
			WebView wv = (WebView) LayoutInflater.from(this).inflate(
					R.layout.appinfo_layout, null);
			wv.loadUrl("file:///android_asset/info.html");
			// The dialog cannot be cancelled, so the Agree button is the only way to dismiss it;
			// its dismissal then fires the dismiss listener, which runs checkpermission after the
			// flag is saved.
			new AlertDialog.Builder(this).setTitle("Privacy Policy")
					.setView(wv).setCancelable(false)
					.setPositiveButton("Agree", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							SavePreferences("agree", true);
							dialog.dismiss();
						}
					}).setOnDismissListener(new DialogInterface.OnDismissListener() {

						@Override
						public void onDismiss(DialogInterface dialog) {
							checkpermission();
						}
					}).show();
		} else
			checkpermission();
	}

	// Returns true while any required permission or access is still missing
	private boolean ispermission() {
		// Starts at true and is only cleared when every check below passes. For example, on API 23
		// with all seven permissions granted, overlay access allowed and this package listed as a
		// notification listener, it returns false; if any one of these is missing, it stays true.
		boolean permission = true;
		if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.M
				|| (ContextCompat.checkSelfPermission(this,
						Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED
						&& ContextCompat.checkSelfPermission(this,
								Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED
						&& ContextCompat.checkSelfPermission(this,
								Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
						&& ContextCompat.checkSelfPermission(this,
								Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED
						&& ContextCompat.checkSelfPermission(this,
								Manifest.permission.BLUETOOTH) == PackageManager.PERMISSION_GRANTED
						&& ContextCompat.checkSelfPermission(this,
								Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED && ContextCompat
						.checkSelfPermission(this,
								Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED))
				&& (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings
						.canDrawOverlays(getApplicationContext()))) {
			// On API 22 and up, the notification-listener access is also required. Below API 22
			// nothing more is checked, so the result is false as soon as the first condition
			// holds.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
				Set<String> packages = NotificationManagerCompat
						.getEnabledListenerPackages(getApplicationContext());
				// The match is a substring test on the set's printed form, so it passes whenever
				// any enabled listener entry contains this package name.
				if (!packages.isEmpty()
						&& packages.toString().contains(
								getApplicationContext().getPackageName()))
					permission = false;
			} else
				permission = false;
		}
		return permission;
	}

	/**
	 * Initialises the ads SDK, then loads one banner and five native ad views. The banner and the
	 * ad container stay hidden until their first successful load.
	 */
	private void LoadAdd() {
		MobileAds.initialize(getApplicationContext(), getString(R.string.APP_ID));

		final AdView adView = (AdView) this.findViewById(R.id.adView1);
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
				.addTestDevice(getString(R.string.TEST_DEVICE_ID)).build();
		adView.loadAd(adRequest);
		// The banner view is only made visible after a fill, so a failed request leaves no empty
		// space on screen.
		adView.setAdListener(new AdListener() {

			@Override
			public void onAdLoaded() {
				adView.setVisibility(View.VISIBLE);
				super.onAdLoaded();
			}
		});
		NativeExpressAdView adView1 = (NativeExpressAdView) this
				.findViewById(R.id.adView_native1);
		NativeExpressAdView adView2 = (NativeExpressAdView) this
				.findViewById(R.id.adView_native2);
		NativeExpressAdView adView3 = (NativeExpressAdView) this
				.findViewById(R.id.adView_native3);
		NativeExpressAdView adView4 = (NativeExpressAdView) this
				.findViewById(R.id.adView_native4);

		NativeExpressAdView adView5 = (NativeExpressAdView) this
				.findViewById(R.id.adView_native5);
		// All five native views load from this same request object, which lists only the resource
		// test device.
		AdRequest adRequest1 = new AdRequest.Builder().addTestDevice(
				getString(R.string.TEST_DEVICE_ID)).build();
		adView1.loadAd(adRequest1);
		adView2.loadAd(adRequest1);
		adView3.loadAd(adRequest1);
		adView4.loadAd(adRequest1);
		adView5.loadAd(adRequest1);

		// Only the first native view's load reveals the lyout_add container; loads of the other
		// four do not change its visibility.
		adView1.setAdListener(new AdListener() {

			@Override
			public void onAdLoaded() {
				RelativeLayout lyout = (RelativeLayout) findViewById(R.id.lyout_add);
				lyout.setVisibility(View.VISIBLE);
				super.onAdLoaded();
			}
		});
	}

	@Override
	protected void onResume() {

		// Built fresh on each resume, before super.onResume. onClick tests isLoaded, so a tap made
		// before this request completes skips the ad and navigates directly.
		interstitialAd1 = new InterstitialAd(this);
		interstitialAd1.setAdUnitId(getString(R.string.INT_ID));
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
				.addTestDevice(getString(R.string.TEST_DEVICE_ID)).build();
		interstitialAd1.loadAd(adRequest);
		super.onResume();
	}

	private boolean isMyServiceRunning(Class<?> serviceClass) {
		ActivityManager manager = (ActivityManager) getApplicationContext()
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Scans every running service the system reports (the limit is Integer.MAX_VALUE) and
		// compares class names with the one passed in.
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
			if (serviceClass.getName().equals(service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Restores the four controls from "pref"; both call switches default to on when no value has
	 * been saved yet.
	 */
	private void setswitchvalue() {
		boolean incoming = getpreferences(pref_keys.incoming_call, true);
		_Inswitch.setChecked(incoming);

		boolean outgoing = getpreferences(pref_keys.outgoing_call, true);
		_OutSwitch.setChecked(outgoing);

		// Recording: all calls unless "selected contacts" was chosen.
		_RadioAll.setChecked(getpreferences(pref_keys.callrecord_all, true));
		_RadioSelected.setChecked(getpreferences(pref_keys.callrecord_selected, false));
	}

	/**
	 * Requests the six runtime permissions under request code 1 if any one of them is not granted;
	 * nothing happens when all are granted.
	 */
	private void checkpermission() {
		boolean per = true;
		if (!(ContextCompat.checkSelfPermission(this,
				Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED
				&& ContextCompat.checkSelfPermission(this,
						Manifest.permission.SEND_SMS) == PackageManager.PERMISSION_GRANTED
				&& ContextCompat.checkSelfPermission(this,
						Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
				&& ContextCompat.checkSelfPermission(this,
						Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED
				&& ContextCompat.checkSelfPermission(this,
						Manifest.permission.BLUETOOTH) == PackageManager.PERMISSION_GRANTED && ContextCompat
					.checkSelfPermission(this,
							Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED))
			per = false;
		if (!per) {
			boolean show = ActivityCompat.shouldShowRequestPermissionRationale(
					this, Manifest.permission.CALL_PHONE);
			// The rationale result does not change the outcome: either branch requests the same
			// six permissions with code 1.
			if (show)
				senddialog(
						1,
						new String[] { Manifest.permission.CALL_PHONE,
								Manifest.permission.SEND_SMS,
								Manifest.permission.WRITE_EXTERNAL_STORAGE,
								Manifest.permission.READ_CONTACTS,
								Manifest.permission.BLUETOOTH,
								Manifest.permission.RECORD_AUDIO });
			else
				senddialog(
						1,
						new String[] { Manifest.permission.CALL_PHONE,
								Manifest.permission.SEND_SMS,
								Manifest.permission.WRITE_EXTERNAL_STORAGE,
								Manifest.permission.READ_CONTACTS,
								Manifest.permission.BLUETOOTH,
								Manifest.permission.RECORD_AUDIO });
		}
	}

	/**
	 * Sends the user to the system overlay-permission screen for this package under request code
	 * 1. onActivityResult then re-runs checkpermission when that screen returns; if overlays are
	 * already allowed, checkpermission runs straight away.
	 */
	@TargetApi(Build.VERSION_CODES.M)
	public void checkDrawOverlayPermission() {
		if (!Settings.canDrawOverlays(this)) {
			startActivityForResult(
					new Intent(
							Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
							Uri.parse("package:" + getPackageName())),
					1);
		} else
			checkpermission();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1, the overlay-settings screen, leads back into the permission check.
		// The result code is ignored, so this runs whether or not overlay access was granted.
		if (requestCode == 1)
			checkpermission();
	}

	private void senddialog(int requestcode, String[] permissions) {
		ActivityCompat.requestPermissions(this, permissions, requestcode);
	}

	/**
	 * All preference helpers use the same private "pref" file; the other screens must use this
	 * name to see these values.
	 */
	private Boolean getpreferences(String key, Boolean defult) {
		SharedPreferences preferences = getSharedPreferences("pref",
				Context.MODE_PRIVATE);
		return preferences.getBoolean(key, defult);
	}

	private String getpreferences(String key) {
		SharedPreferences preferences = getSharedPreferences("pref",
				Context.MODE_PRIVATE);
		// A missing string key returns "0", not null, so callers such as the setmsg check can call
		// equalsIgnoreCase without a null check.
		return preferences.getString(key, "0");
	}

	private void SavePreferences(String key, String value) {
		SharedPreferences preferences = getSharedPreferences("pref",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor useredit = preferences.edit();
		useredit.putString(key, value);
		// commit() writes to disk synchronously on the calling thread, so the value is stored
		// before the next line runs.
		useredit.commit();

	}

	private void SavePreferences(String key, Boolean value) {
		SharedPreferences preferences = getSharedPreferences("pref",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor useredit = preferences.edit();
		useredit.putBoolean(key, value);
		useredit.commit();
	}

	/**
	 * Rows that open an inner screen share one pattern: if the interstitial is ready, it is shown
	 * and the screen opens in onAdClosed; otherwise the screen opens at once. Share, rate, like,
	 * more, update and privacy open external intents with no ad.
	 */
	@Override
	public void onClick(View v) {
		Intent intent;
		String packagename = CallScreenSettingsActivity.this.getPackageName();
		switch (v.getId()) {
		case R.id.lyout_recordinglist:
			// The listener is attached just after show(); it only acts on the close event, which
			// comes after the ad has been on screen.
			if (interstitialAd1.isLoaded()) {
				interstitialAd1.show();
				// Each ad-gated case replaces the interstitial's listener, so only the destination
				// of the most recent tap is opened when the ad closes.
				interstitialAd1.setAdListener(new AdListener() {

					

					@Override
					public void onAdClosed() {
						nextIntent = new Intent(
								CallScreenSettingsActivity.this,
								RecordingCallSettings.class);

						startActivity(nextIntent);
						overridePendingTransition(R.anim.slide_in_right,
								R.anim.slide_out_left);
						super.onAdClosed();
					}

				});
			} else {
				nextIntent = new Intent(CallScreenSettingsActivity.this,
						RecordingCallSettings.class);

				startActivity(nextIntent);
				overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_out_left);
			}
			break;
		case R.id.lyout_starlist:

			if (interstitialAd1.isLoaded()) {
				interstitialAd1.show();
				interstitialAd1.setAdListener(new AdListener() {

					

					@Override
					public void onAdClosed() {
						nextIntent = new Intent(
								CallScreenSettingsActivity.this,
								ImportantRecordingList.class);

						startActivity(nextIntent);
						overridePendingTransition(R.anim.slide_in_right,
								R.anim.slide_out_left);
						super.onAdClosed();
					}

				});
			} else {
				nextIntent = new Intent(CallScreenSettingsActivity.this,
						ImportantRecordingList.class);

				startActivity(nextIntent);
				overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_out_left);
			}
			break;

		case R.id.lyout_callback:
			if (interstitialAd1.isLoaded()) {
				interstitialAd1.show();
				interstitialAd1.setAdListener(new AdListener() {

					

					@Override
					public void onAdClosed() {
						nextIntent = new Intent(
								CallScreenSettingsActivity.this,
								CBDialog_SettingsActivity.class);

						startActivity(nextIntent);
						overridePendingTransition(R.anim.slide_in_right,
								R.anim.slide_out_left);
						super.onAdClosed();
					}

				});
			} else {
				nextIntent = new Intent(CallScreenSettingsActivity.this,
						CBDialog_SettingsActivity.class);

				startActivity(nextIntent);
				overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_out_left);
			}
			break;

		case R.id.lyout_blocklist:
			if (interstitialAd1.isLoaded()) {
				interstitialAd1.show();
				interstitialAd1.setAdListener(new AdListener() {

					

					@Override
					public void onAdClosed() {
						nextIntent = new Intent(
								CallScreenSettingsActivity.this,
								BlockListCallScreenSettings.class);

						startActivity(nextIntent);
						overridePendingTransition(R.anim.slide_in_right,
								R.anim.slide_out_left);
						super.onAdClosed();
					}

				});
			} else {
				nextIntent = new Intent(CallScreenSettingsActivity.this,
						BlockListCallScreenSettings.class);

				startActivity(nextIntent);
				overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_out_left);
			}
			break;

		case R.id.lyout_Share:

			// Builds a plain-text share message containing the app name twice and a Google Play
			// store link for this package; the system chooser picks the target app.
			String app_name = getResources().getString(R.string.app_name);
			String sharestring = "New Free "
					+ app_name
					+ " on GOOGLE PLAY Download Now "
					+ app_name
					+ " https://play.google.com/store/apps/details?id="
					+ packagename;
			intent = new Intent(android.content.Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(android.content.Intent.EXTRA_SUBJECT, app_name);
			intent.putExtra(android.content.Intent.EXTRA_TEXT, sharestring);
			startActivity(intent);
			break;
		case R.id.lyout_rate:
			Intent rate = null;
			try {
				// Tries the market: scheme first. If no app handles it, startActivity throws
				// ActivityNotFoundException and the web store URL is opened instead.
				rate = new Intent(Intent.ACTION_VIEW, Uri
						.parse("market://details?id=" + packagename));
				startActivity(rate);
			} catch (android.content.ActivityNotFoundException anfe) {
				rate = new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("http://play.google.com/store/apps/details?id="
								+ packagename));
				startActivity(rate);
			} catch (NullPointerException e) {
				Toast.makeText(this, "Please try again!", Toast.LENGTH_SHORT).show();

			}
			break;

		case R.id.lyout_like:
			nextIntent = new Intent(Intent.ACTION_VIEW);
			nextIntent.setData(Uri.parse("https://www.facebook.com/"));
			startActivity(nextIntent);
			break;

		case R.id.lyout_more:

			// Same fallback as rate: the market search URI first, then the web developer page if
			// no app can open the market link.
			try {
				intent = new Intent(Intent.ACTION_VIEW, Uri
						.parse("market://search?q=pub:Sample+Studio"));
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				intent = new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("http://play.google.com/store/apps/developer?id=Sample+Studio"));
				startActivity(intent);
			}
			break;

		case R.id.lyout_checkforupdate:

			String appPackageName = CallScreenSettingsActivity.this
					.getPackageName(); // package name of the app
			Intent up = null;
			try {
				up = new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("market://details?id=" + appPackageName));
				startActivity(up);
			} catch (android.content.ActivityNotFoundException anfe) {
				up = new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("http://play.google.com/store/apps/details?id="
								+ appPackageName));
				startActivity(up);
			} catch (NullPointerException e) {
				Toast.makeText(this, "Please try again!", Toast.LENGTH_SHORT).show();

			}
			break;

		case R.id.lyout_privacy:

			String url = getString(R.string.privacy_link);

			nextIntent = new Intent(Intent.ACTION_VIEW);
			nextIntent.setData(Uri.parse(url));
			startActivity(nextIntent);
			break;

		case R.id.lyout_dialer:

			// Unlike the other ad-gated rows, opening the dialer also finishes this settings
			// activity, so Back does not return here.
			if (interstitialAd1.isLoaded()) {
				interstitialAd1.show();
				interstitialAd1.setAdListener(new AdListener() {

					@Override
					public void onAdClosed() {
						nextIntent = new Intent(
								CallScreenSettingsActivity.this,
								DilerHolderMain.class);

						startActivity(nextIntent);
						finish();
						overridePendingTransition(R.anim.slide_in_right,
								R.anim.slide_out_left);
						super.onAdClosed();
					}

				});
			} else {
				nextIntent = new Intent(CallScreenSettingsActivity.this,
						DilerHolderMain.class);

				startActivity(nextIntent);
				finish();
				overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_out_left);
			}
			break;

		case R.id.lyout_changebg:

			if (interstitialAd1.isLoaded()) {
				interstitialAd1.show();
				interstitialAd1.setAdListener(new AdListener() {

					

					@Override
					public void onAdClosed() {
						nextIntent = new Intent(
								CallScreenSettingsActivity.this,
								ChangeBackground.class);

						startActivity(nextIntent);
						overridePendingTransition(R.anim.slide_in_right,
								R.anim.slide_out_left);
						super.onAdClosed();
					}

				});
			} else {
				nextIntent = new Intent(CallScreenSettingsActivity.this,
						ChangeBackground.class);

				startActivity(nextIntent);
				overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_out_left);
			}
			break;

		case R.id.lyout_ringtone:
			if (interstitialAd1.isLoaded()) {
				interstitialAd1.show();
				interstitialAd1.setAdListener(new AdListener() {

					

					@Override
					public void onAdClosed() {
						nextIntent = new Intent(
								CallScreenSettingsActivity.this,
								ChangeRingtone.class);

						startActivity(nextIntent);
						overridePendingTransition(R.anim.slide_in_right,
								R.anim.slide_out_left);
						super.onAdClosed();
					}

				});

			} else {
				nextIntent = new Intent(CallScreenSettingsActivity.this,
						ChangeRingtone.class);

				startActivity(nextIntent);
				overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_out_left);
			}
			break;

		case R.id.lyout_changeanim:

			if (interstitialAd1.isLoaded()) {
				interstitialAd1.show();
				interstitialAd1.setAdListener(new AdListener() {

					

					@Override
					public void onAdClosed() {
						nextIntent = new Intent(
								CallScreenSettingsActivity.this,
								ChangeAnimationActivity.class);

						startActivity(nextIntent);
						overridePendingTransition(R.anim.slide_in_right,
								R.anim.slide_out_left);
						super.onAdClosed();
					}

				});
			} else {
				nextIntent = new Intent(CallScreenSettingsActivity.this,
						ChangeAnimationActivity.class);

				startActivity(nextIntent);
				overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_out_left);
			}
			break;

		case R.id.lyout_editmsg:

			if (interstitialAd1.isLoaded()) {
				interstitialAd1.show();
				interstitialAd1.setAdListener(new AdListener() {

					

					@Override
					public void onAdClosed() {
						nextIntent = new Intent(
								CallScreenSettingsActivity.this,
								Edite_msg_text.class);
						startActivity(nextIntent);
						overridePendingTransition(R.anim.slide_in_right,
								R.anim.slide_out_left);
						super.onAdClosed();
					}

				});
			} else {
				nextIntent = new Intent(CallScreenSettingsActivity.this,
						Edite_msg_text.class);
				startActivity(nextIntent);
				overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_out_left);
			}
			break;
		case R.id.lyout_all:
		case R.id.lyout_selected:
			// Writes both flags as a complementary pair from a single tap. Tapping lyout_selected
			// stores callrecord_all=false and callrecord_selected=true and sets the radios to
			// match; tapping lyout_all does the reverse.
			SavePreferences(pref_keys.callrecord_all, v.getId() == R.id.lyout_all);
			SavePreferences(pref_keys.callrecord_selected, v.getId() == R.id.lyout_selected);
			_RadioAll.setChecked(v.getId() == R.id.lyout_all);
			_RadioSelected.setChecked(v.getId() == R.id.lyout_selected);
			break;

		case R.id.lyout_contact:
			nextIntent = new Intent(CallScreenSettingsActivity.this,
					SelectedContactList.class);
			startActivity(nextIntent);
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
			break;
		default:
			break;
		}
	}

	/**
	 * Fetches a JSON list of apps off the main thread and, on success, fills the static lists and
	 * shows them in the ViewPager. Nothing in the shown code calls execute on it.
	 */
	public class LoadApps extends AsyncTask<Void, Integer, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {

			ArrayList<NameValuePair> params1 = new ArrayList<NameValuePair>();

			params1.add(new BasicNameValuePair("phone", "" + "123"));

			String jsonurl = SimpleCrypto.CTG4578();
			// Sends a GET with a single "phone" parameter to the URL returned by
			// SimpleCrypto.CTG4578; the parsed response is stored in the shared _jsonobject field
			// for onPostExecute.
			_jsonobject = _JsonParser.makeHttpRequest(jsonurl, "GET", params1);

			return null;

		}

		@Override
		protected void onPostExecute(Void result) {

			try {
				// Any failure here, including a null _jsonobject, a missing key or a bad array
				// entry, falls through to the catch block below, which only logs it and leaves the
				// pager as it was.
				int success = _jsonobject.getInt("success");
				Log.i("succss--------", String.valueOf(success));
				if (success >= 1) {

					Log.i("succss--------", _jsonobject.getString("success"));

					// The lists are created anew before the loop, so a successful load replaces
					// earlier entries instead of appending to them.
					_JsonApps = _jsonobject.getJSONArray("banner");
					_AppID = new ArrayList<String>();
					_AppName = new ArrayList<String>();
					_AppImage = new ArrayList<String>();
					_AppPackage = new ArrayList<String>();

					String surl = SimpleCrypto.im4525();
					for (int i = 0; i < _JsonApps.length(); i++) {

						JSONObject mJsonApps = _JsonApps.getJSONObject(i);

						Log.i("id", mJsonApps.getString("app_id").toString());

						_AppID.add(mJsonApps.getString("app_id"));
						_AppName.add(mJsonApps.getString("app_name"));
						// Each icon entry is the base string from SimpleCrypto.im4525 with the
						// entry's app_icon value appended.
						_AppImage.add(surl
								+ mJsonApps.getString("app_icon"));
						_AppPackage.add(mJsonApps.getString("app_package"));
					}

					ViewPager pager = (ViewPager) findViewById(R.id.pager);
					CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);

					// Page count depends on the number of entries: 7 or more gives 2 pages, 1 to 6
					// gives 1 page, and 0 sets no adapter and leaves _REl_other hidden.
					if (_AppID.size() > 6) {
						_REl_other.setVisibility(View.VISIBLE);
						pager.setAdapter(new ViewPagerAdapter(
								getSupportFragmentManager(), 2));
					} else if (_AppID.size() > 0) {
						_REl_other.setVisibility(View.VISIBLE);
						pager.setAdapter(new ViewPagerAdapter(
								getSupportFragmentManager(), 1));
					}

					// Runs even when no adapter was set, because the zero-entry case skips both
					// branches above.
					indicator.setViewPager(pager);

				} else {
					Log.i("", "getting error");
				}
			} catch (Exception e) {
				Log.e("Exception", "" + e);

			}
			super.onPostExecute(result);
		}
	}

	/**
	 * Serves at most two pages: position 0 is a MenuOneFragment and any later position is a
	 * MenuTwoFragment. The page count is the number passed to the constructor.
	 */
	public class ViewPagerAdapter extends FragmentStatePagerAdapter {

		CharSequence Titles[];
		int NumbOfTabs;

		public ViewPagerAdapter(FragmentManager fm, int mNumbOfTabs) {
			super(fm);
			this.NumbOfTabs = mNumbOfTabs;
		}

		@Override
		public Fragment getItem(int position) {

			// With a count of 2, the positions are 0 and 1, which give one page of each fragment
			// type.
			if (position == 0)
				return new MenuOneFragment();
			else
				return new MenuTwoFragment();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return Titles[position];
		}

		@Override
		public int getCount() {
			return NumbOfTabs;
		}
	}
}
