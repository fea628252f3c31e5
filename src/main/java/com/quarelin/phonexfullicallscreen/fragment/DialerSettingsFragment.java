/*
 * Builds a settings screen. onCreateView inflates the layout, loads a banner and five native ads,
 * and binds the views. It then sets three switches from the private boolean store "pref" and sends
 * row clicks to onClick. Each switch writes its new state back under its pref_keys key as soon as
 * it changes. onResume loads a fresh interstitial each time. The block list, callback and call
 * screen rows show that interstitial if it is loaded and open their activity when it closes;
 * otherwise they open the activity at once. The other rows fire store, share, web page or privacy
 * link intents.
 */
package com.quarelin.phonexfullicallscreen.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cm.dm.android.gms.ads.AdView;
import cm.dm.android.gms.ads.NativeExpressAdView;
import cm.dm.android.gms.ads.AdListener;
import cm.dm.android.gms.ads.AdRequest;
import cm.dm.android.gms.ads.InterstitialAd;
import cm.dm.android.gms.ads.MobileAds;

import com.kyleduo.switchbutton.SwitchButton;
import com.quarelin.phonexfullicallscreen.BlockList;
import com.quarelin.phonexfullicallscreen.CBDialog_SettingsActivity;
import com.quarelin.phonexfullicallscreen.CallScreenSettingsActivity;
import com.quarelin.phonexfullicallscreen.R;
import com.quarelin.phonexfullicallscreen.helpers.Themehelper;
import com.quarelin.phonexfullicallscreen.helpers.pref_keys;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

public class DialerSettingsFragment extends Fragment implements
		OnClickListener, Thread.UncaughtExceptionHandler {
	/**
	 * View fields of this fragment; each inflate sets them again.
	 */
	TextView _Text_head;
	RelativeLayout _Rel_root, _Rel_share, _Rel_rate, _Rel_like,
			_Rel_more, _Rel_privacy, _Rel_check, _Rel_blocklist, _Rel_toolbar,
			_Rel_callback, _Rel_callscreen;
	View _view_setting;

	SwitchButton _Switch_onetap, _Switchdisp, _SwitchInternational;
	InterstitialAd interstitialAd1;

	View rootView;

	/**
	 * Only logs the full stack trace; it neither ends the process nor passes the exception on, and
	 * nothing in this class registers it as a handler.
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable e) {
		final Writer result = new StringWriter();
		final PrintWriter printWriter = new PrintWriter(result);
		e.printStackTrace(printWriter);
		String errorReport = result.toString();
		printWriter.close();
		Log.e("errrrrrrr", "" + errorReport);

	}

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = inflater.inflate(
				R.layout.activity_dialer_pref_with_actionbar, container, false);
		// LoadAdd looks up its ad views through rootView, so it must run after the inflate above.
		LoadAdd();
		_Text_head = (TextView) rootView.findViewById(R.id.allcon);
		_view_setting = (View) rootView.findViewById(R.id.view_setting);
		_Rel_root = (RelativeLayout) rootView.findViewById(R.id.lyout_root);
		_Rel_rate = (RelativeLayout) rootView.findViewById(R.id.lyout_rate);
		_Rel_share = (RelativeLayout) rootView.findViewById(R.id.lyout_Share);
		_Rel_like = (RelativeLayout) rootView.findViewById(R.id.lyout_like);
		_Rel_more = (RelativeLayout) rootView.findViewById(R.id.lyout_more);
		_Rel_privacy = (RelativeLayout) rootView
				.findViewById(R.id.lyout_privacy);
		_Rel_check = (RelativeLayout) rootView
				.findViewById(R.id.lyout_checkforupdate);
		_Rel_blocklist = (RelativeLayout) rootView
				.findViewById(R.id.lyout_blocklist);
		_Rel_toolbar = (RelativeLayout) rootView
				.findViewById(R.id.lyout_toolbar);
		_Rel_callback = (RelativeLayout) rootView
				.findViewById(R.id.lyout_callback);
		_Rel_callscreen = (RelativeLayout) rootView
				.findViewById(R.id.lyout_callscreen);

		_Switch_onetap = (SwitchButton) rootView
				.findViewById(R.id.switch_onetap);
		_Switchdisp = (SwitchButton) rootView.findViewById(R.id.switch_display);
		_SwitchInternational = (SwitchButton) rootView
				.findViewById(R.id.switch_international);

		// Runs before the listeners are attached, so loading the stored values into the switches
		// does not write them straight back.
		setswitchvalue();

		_Rel_rate.setOnClickListener(this);
		_Rel_share.setOnClickListener(this);
		_Rel_like.setOnClickListener(this);
		_Rel_more.setOnClickListener(this);
		_Rel_privacy.setOnClickListener(this);
		_Rel_check.setOnClickListener(this);
		_Rel_blocklist.setOnClickListener(this);
		_Rel_callback.setOnClickListener(this);
		_Rel_callscreen.setOnClickListener(this);
		// Each listener saves at once, so a toggle persists even if the screen is left without any
		// other action.
		_Switch_onetap
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						SavePreferences(pref_keys.directcall, isChecked);
					}
				});
		_Switchdisp
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						SavePreferences(pref_keys.onlynumber, isChecked);
					}
				});
		_SwitchInternational
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						SavePreferences(pref_keys.formate, isChecked);
					}
				});

		// Colours come from the first entry of each Themehelper array; Color.parseColor throws
		// IllegalArgumentException for a string it cannot parse.
		_Rel_root.setBackgroundColor(Color
				.parseColor(Themehelper.setting_back_color[0]));
		_Rel_toolbar.setBackgroundColor(Color.parseColor("#e9e8ec"));
		_Text_head.setTextColor(Color.parseColor(Themehelper.text_color[0]));
		_view_setting
				.setBackgroundColor(Color.parseColor(Themehelper.saparator[0]));
		return rootView;
	}

	/**
	 * Shared by all click cases; the ad-closed listeners set it again when they fire, after
	 * onClick has returned.
	 */
	Intent targetIntent;

	/**
	 * Initialises the ad SDK with the app id, then requests one banner and five native ads. The
	 * banner is set visible only when it loads. The lyout_add container is set visible only when
	 * the first native ad loads; the other four native ads do not change any visibility.
	 */
	private void LoadAdd() {
		MobileAds.initialize(getActivity(), getString(R.string.APP_ID));

		final AdView bannerAdView = (AdView) rootView
				.findViewById(R.id.adView1);
		// Requests built with addTestDevice get test ads on the listed devices instead of live
		// ones.
		AdRequest adReqest = new AdRequest.Builder()
				.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
				.addTestDevice(getString(R.string.TEST_DEVICE_ID)).build();
		bannerAdView.loadAd(adReqest);
		bannerAdView.setAdListener(new AdListener() {

			@Override
			public void onAdLoaded() {
				bannerAdView.setVisibility(View.VISIBLE);
				super.onAdLoaded();
			}

		});

		NativeExpressAdView adView1 = (NativeExpressAdView) rootView
				.findViewById(R.id.adView_native1);
		NativeExpressAdView adView2 = (NativeExpressAdView) rootView
				.findViewById(R.id.adView_native2);
		NativeExpressAdView adView3 = (NativeExpressAdView) rootView
				.findViewById(R.id.adView_native3);
		NativeExpressAdView adView4 = (NativeExpressAdView) rootView
				.findViewById(R.id.adView_native4);
		NativeExpressAdView adView5 = (NativeExpressAdView) rootView
				.findViewById(R.id.adView_native5);
		// One request object is reused for all five native ad views.
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(getString(R.string.TEST_DEVICE_ID)).build();

		adView1.loadAd(adRequest);
		adView2.loadAd(adRequest);
		adView3.loadAd(adRequest);
		adView4.loadAd(adRequest);
		adView5.loadAd(adRequest);

		adView1.setAdListener(new AdListener() {

			@Override
			public void onAdLoaded() {
				((RelativeLayout) rootView.findViewById(R.id.lyout_add))
						.setVisibility(View.VISIBLE);
				super.onAdLoaded();
			}
		});

	}

	/**
	 * A new interstitial is built and loaded on every resume, so after one is shown and the user
	 * comes back, onClick sees a fresh ad. Until it loads, isLoaded is false and the rows open
	 * without an ad. onClick depends on this field being set here first.
	 */
	@Override
	public void onResume() {
		interstitialAd1 = new InterstitialAd(getActivity());
		interstitialAd1.setAdUnitId(getString(R.string.INT_ID));
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
				.addTestDevice(getString(R.string.TEST_DEVICE_ID)).build();
		interstitialAd1.loadAd(adRequest);
		super.onResume();
	}

	/**
	 * Defaults when a key was never saved: directcall false, onlynumber true, formate false.
	 */
	private void setswitchvalue() {
		_Switch_onetap.setChecked(getpreferences(pref_keys.directcall, false));
		_Switchdisp.setChecked(getpreferences(pref_keys.onlynumber, true));
		_SwitchInternational.setChecked(getpreferences(pref_keys.formate, false));
	}

	// savepref
	private void SavePreferences(String key, Boolean value) {
		// Uses the same file and mode that getpreferences reads. commit()
		// writes in step on the calling thread.
		SharedPreferences.Editor editor = getActivity().getSharedPreferences(
				"pref", Context.MODE_PRIVATE).edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	// getpref
	private Boolean getpreferences(String key, Boolean defvalue) {
		// Reads the same private "pref" file that SavePreferences writes; defvalue is returned for
		// a missing key, so onlynumber gives true on a fresh install.
		SharedPreferences prefs = getActivity().getSharedPreferences("pref",
				Context.MODE_PRIVATE);
		return prefs.getBoolean(key, defvalue);
	}

	@Override
	public void onClick(View v) {

		String appName = getActivity().getPackageName();
		switch (v.getId()) {

		// Rate app
		case R.id.lyout_rate:
			// Tries the store app's market: scheme first; ActivityNotFoundException means no app
			// handles it, so the same page opens as a web URL instead.
			try {
				Intent intentgotogoginplay = new Intent(Intent.ACTION_VIEW,
						Uri.parse("market://details?id=" + appName));

				startActivity(intentgotogoginplay);
			} catch (android.content.ActivityNotFoundException anfe) {
				startActivity(new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("http://play.google.com/store/apps/details?id="
								+ appName)));
			} catch (NullPointerException e) {
				Toast.makeText(getActivity(), "Please try again!",
						Toast.LENGTH_SHORT).show();
			}

			break;
		// Sends plain text with the app name as subject and a store link built from the package
		// name; startActivity is called directly, without createChooser.
		case R.id.lyout_Share:

			String app_title = getResources().getString(R.string.app_name);

			String shareString = "New Free " + app_title
					+ " on GOOGLE PLAY Download Now " + app_title
					+ " https://play.google.com/store/apps/details?id="
					+ appName;
			Intent sendIntent = new Intent(Intent.ACTION_SEND);
			sendIntent.setType("text/plain");

			sendIntent.putExtra(Intent.EXTRA_SUBJECT, app_title);

			sendIntent.putExtra(Intent.EXTRA_TEXT, shareString);

			startActivity(sendIntent);

			break;

		case R.id.lyout_like:

			String facebookurl = "https://www.facebook.com/";
			targetIntent = new Intent(Intent.ACTION_VIEW);
			targetIntent.setData(Uri.parse(facebookurl));
			startActivity(targetIntent);

			break;

		// Same market-then-web fallback, here searching the store for a fixed publisher name.
		case R.id.lyout_more:

			try {
				Intent intentgotogoginplay1 = new Intent(Intent.ACTION_VIEW,
						Uri.parse("market://search?q=pub:Sample+Studio"));
				startActivity(intentgotogoginplay1);
			} catch (android.content.ActivityNotFoundException anfe) {
				Intent intent = new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("http://play.google.com/store/apps/developer?id=Sample+Studio"));
				startActivity(intent);
			}

			break;

		// Same lookup as the rate row, with the package name read again into its own variable.
		case R.id.lyout_checkforupdate:

			String packageName = getActivity().getPackageName();

			try {
				Intent intentgotogoginplay2 = new Intent(Intent.ACTION_VIEW,
						Uri.parse("market://details?id=" + packageName));
				startActivity(intentgotogoginplay2);
			} catch (android.content.ActivityNotFoundException anfe) {
				Intent intent = new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("http://play.google.com/store/apps/details?id="
								+ packageName));
				startActivity(intent);
			} catch (NullPointerException e) {
				Toast.makeText(getActivity(), "Please try again!",
						Toast.LENGTH_SHORT).show();
			}

			break;

		// The link comes from a string resource, so it can be changed without touching this code.
		case R.id.lyout_privacy:

			String plylinkpriv = getString(R.string.privacy_link);
			targetIntent = new Intent(Intent.ACTION_VIEW);
			targetIntent.setData(Uri.parse(plylinkpriv));
			startActivity(targetIntent);
			break;

		// When the interstitial is loaded, it is shown and BlockList opens only from onAdClosed,
		// so the ad comes before the screen. Otherwise BlockList opens at once. The listener is
		// set after show and replaces any earlier listener on this ad.
		case R.id.lyout_blocklist:

			if (interstitialAd1.isLoaded()) {

				interstitialAd1.show();

				interstitialAd1.setAdListener(new AdListener() {
					@Override
					public void onAdClosed() {

						targetIntent = new Intent(getActivity(),
								BlockList.class);
						startActivity(targetIntent);
						// overridePendingTransition must follow startActivity to apply the slide
						// animation to that transition.
						getActivity().overridePendingTransition(
								R.anim.slide_in_right, R.anim.slide_out_left);
						super.onAdClosed();
					}
				});
			}

			else {
				targetIntent = new Intent(getActivity(), BlockList.class);
				startActivity(targetIntent);
				getActivity().overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_out_left);
			}
			break;

		// Same ad-then-open pattern as the block list row, leading to CBDialog_SettingsActivity.
		case R.id.lyout_callback:
			if (interstitialAd1.isLoaded()) {

				interstitialAd1.show();

				interstitialAd1.setAdListener(new AdListener() {
					@Override
					public void onAdClosed() {

						targetIntent = new Intent(getActivity(),
								CBDialog_SettingsActivity.class);
						startActivity(targetIntent);
						getActivity().overridePendingTransition(
								R.anim.slide_in_right, R.anim.slide_out_left);
						super.onAdClosed();
					}
				});
			}

			else {
				targetIntent = new Intent(getActivity(),
						CBDialog_SettingsActivity.class);
				startActivity(targetIntent);
				getActivity().overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_out_left);
			}

			break;
		// Same ad-then-open pattern, but this row also finishes the host activity, so Back from
		// the call screen settings does not return here.
		case R.id.lyout_callscreen:

			if (interstitialAd1.isLoaded()) {

				interstitialAd1.show();

				interstitialAd1.setAdListener(new AdListener() {
					@Override
					public void onAdClosed() {

						targetIntent = new Intent(getActivity(),
								CallScreenSettingsActivity.class);
						startActivity(targetIntent);
						getActivity().finish();
						getActivity().overridePendingTransition(
								R.anim.slide_in_right, R.anim.slide_out_left);
						super.onAdClosed();
					}
				});
			}

			else {
				targetIntent = new Intent(getActivity(),
						CallScreenSettingsActivity.class);
				startActivity(targetIntent);
				getActivity().finish();
				getActivity().overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_out_left);
			}
			break;
		}

	}

}
