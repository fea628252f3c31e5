/*
 * Hosts the dialer's main screen: a footer of five tabs swaps fragments into one content frame,
 * and each tab switch recolours the footer and saves the chosen tab under the "activity"
 * preference. On creation it starts the overlay and runtime permission flow, paints the footer,
 * opens the keypad tab and, until it is dismissed once, shows a tutorial pager. The field tabid
 * records the tab on screen, so tapping that tab again does nothing. The favorites, recent,
 * contacts and keypad tabs first check contacts, call and SMS permissions; if any is missing they
 * show a dialog whose OK button requests them. Preferences are strings in the "pref" file, and a
 * missing key reads as "0".
 */
package com.quarelin.phonexfullicallscreen;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.avast.android.dialogs.fragment.SimpleDialogFragment;
import com.avast.android.dialogs.iface.ISimpleDialogListener;
import com.quarelin.phonexfullicallscreen.adapter.Pager_adapter_finger;
import com.quarelin.phonexfullicallscreen.fragment.ContactListFragment;
import com.quarelin.phonexfullicallscreen.fragment.DialerSettingsFragment;
import com.quarelin.phonexfullicallscreen.fragment.Dialer_pad;
import com.quarelin.phonexfullicallscreen.fragment.Favorites;
import com.quarelin.phonexfullicallscreen.fragment.RecentListFragment;
import com.quarelin.phonexfullicallscreen.helpers.Themehelper;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.File;

/**
 * Handles taps for the five footer tabs as View.OnClickListener and receives the permission
 * dialog's buttons as ISimpleDialogListener.
 */
public class DilerHolderMain extends AppCompatActivity implements View.OnClickListener, ISimpleDialogListener {
	ImageView _IMG_fav, _IMG_rec, _IMG_con, _IMG_pad, _IMG_voice;
	RelativeLayout _Rel_fav_main, _Rel_rec_main, _Rel_con_main,
			_Rel_pad_main, _Rel_voice_main;
	/**
	 * Static, so it refers to the footer of the most recently created instance.
	 */
	static RelativeLayout _Rel_main_footer;
	RelativeLayout _Rel_footer;
	TextView _Text_fav, _Text_rec, _Text_con, _Text_pad, _Text_voice;
	static FrameLayout _Frame_content;

	Dialer_pad _df;
	/**
	 * Assigned in onCreate and returned by getInstance; null until the first onCreate reaches that
	 * line.
	 */
	static DilerHolderMain ctx;
	/**
	 * Separator that is shown on the favorites, recent and contacts tabs and hidden on the keypad
	 * and settings tabs.
	 */
	public static View _view_setting;
	/**
	 * Tab on screen: 1 settings, 2 keypad, 3 contacts, 4 recent, 5 favorites. onCreate moves it to
	 * 2 through movetosetting.
	 */
	int tabid = 1;

	/**
	 * Tutorial pages in order. Its length decides which page is last, where "next" gives way to
	 * "got it".
	 */
	int _tutorials[] = {R.drawable.ic_longpress, R.drawable.ic_select,
			R.drawable.ic_ready };
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dialer_main_launcher);
// From API 23, overlay access is asked for first. The runtime permissions are requested at once
// when access is already granted, else after the user comes back from that screen with access
// granted, in onActivityResult. Below 23 they are requested at once.
if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
		checkDrawOverlayPermission();}
		else {checkpermission();}

		_Frame_content = (FrameLayout) findViewById(R.id.content_frame);

		_Rel_main_footer = (RelativeLayout) findViewById(R.id.main_footer);

		_view_setting = findViewById(R.id.view_setting);

		_IMG_fav = (ImageView) findViewById(R.id.fav);
		_IMG_rec = (ImageView) findViewById(R.id.rec);
		_IMG_con = (ImageView) findViewById(R.id.con);
		_IMG_pad = (ImageView) findViewById(R.id.pad);
		_IMG_voice = (ImageView) findViewById(R.id.img_setting);

		_Text_fav = (TextView) findViewById(R.id.txt_fav);
		_Text_rec = (TextView) findViewById(R.id.txt_rec);
		_Text_con = (TextView) findViewById(R.id.txt_con);
		_Text_pad = (TextView) findViewById(R.id.txt_pad);
		_Text_voice = (TextView) findViewById(R.id.txt_setting);

		_Rel_fav_main = (RelativeLayout) findViewById(R.id.fav_main);
		_Rel_rec_main = (RelativeLayout) findViewById(R.id.rec_main);
		_Rel_con_main = (RelativeLayout) findViewById(R.id.con_main);
		_Rel_pad_main = (RelativeLayout) findViewById(R.id.pad_main);
		_Rel_voice_main = (RelativeLayout) findViewById(R.id.setting_main);

		_Rel_footer = (RelativeLayout) findViewById(R.id.footer);

		_Rel_fav_main.setOnClickListener(this);
		_Rel_rec_main.setOnClickListener(this);
		_Rel_con_main.setOnClickListener(this);
		_Rel_pad_main.setOnClickListener(this);
		_Rel_voice_main.setOnClickListener(this);

		// The keypad is left out because movetosetting, called below, draws it as selected.
		ImageView _img_grey_ar[] = { _IMG_fav, _IMG_rec, _IMG_con, _IMG_voice };
		TextView _txt_grey_ar[] = { _Text_fav, _Text_rec, _Text_con,
				_Text_voice };

		DisplayMetrics _metrics = getResources().getDisplayMetrics();
		float density = getResources().getDisplayMetrics().density;
		// Logs the screen width in density-independent pixels, e.g. 1080 px at density 3.0 logs
		// 360.0.
		Log.i("ddddddddddddddddd", _metrics.widthPixels / _metrics.density + "");
		// Must run after the views above are found, because it reads _Rel_main_footer,
		// _Frame_content and _view_setting.
		changeUI(
				_img_grey_ar,
				_txt_grey_ar,
				new int[] { R.drawable.favorites, R.drawable.recent,
						R.drawable.contacts, R.drawable.ic_settings });

		// Set before movetosetting commits the keypad fragment. That commit is asynchronous, so
		// getInstance already returns this activity when the fragment attaches.
		ctx = this;

		// Opens the keypad as the starting tab and sets tabid to 2.
		movetosetting();


		// The tutorial is shown until the user taps "got it" once
		if (!getpreferences("speed_tut").equalsIgnoreCase("0")) {
			((RelativeLayout) findViewById(R.id.lyout_tutorial))
					.setVisibility(View.GONE);
		} else{
			((RelativeLayout) findViewById(R.id.lyout_tutorial))
			.setVisibility(View.VISIBLE);
			ViewPager pager = (ViewPager) findViewById(R.id.viewpager);
	        final CirclePageIndicator mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
	        
	        Pager_adapter_finger adapter = new Pager_adapter_finger(DilerHolderMain.this, _tutorials);
	        pager.setAdapter(adapter);
	        // After setViewPager the indicator receives the pager's page changes, which is why the
	        // listener below is set on the indicator.
	        mIndicator.setViewPager(pager);
	      
	        mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				public void onPageSelected(int position) {
					Animation zoomin=AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
					// With three images the last index is 2. Page 2 swaps "next" for "got it", and
					// pages 0 and 1 do the reverse.
					if(position == _tutorials.length -1)
					{
						((RelativeLayout)findViewById(R.id.lyout_next)).setVisibility(View.GONE);
						((RelativeLayout)findViewById(R.id.lyout_gotit)).setVisibility(View.VISIBLE);
					}else
					{
						((RelativeLayout)findViewById(R.id.lyout_gotit)).setVisibility(View.GONE);
						((RelativeLayout)findViewById(R.id.lyout_next)).setVisibility(View.VISIBLE);
					}
				}
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				}
				public void onPageScrollStateChanged(int state) {
					}
				});
			((RelativeLayout) findViewById(R.id.lyout_gotit)).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((RelativeLayout) findViewById(R.id.lyout_tutorial)).setVisibility(View.GONE);
					// Any value other than "0" hides the tutorial on later launches.
					SavePreferences("speed_tut", "1");
				}
			});
			((RelativeLayout) findViewById(R.id.lyout_next))
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Moves one page forward. The last page hides this button, so the
							// index stays within the adapter's range.
							mIndicator.setCurrentItem(pager.getCurrentItem() + 1);
						}
					});
		}
	}

	/**
	 * Returns the instance stored in onCreate, or null before any onCreate.
	 */
	public static DilerHolderMain getInstance() {
		return ctx;
	}

	/**
	 * Puts a new Dialer_pad in the content frame and marks the keypad selected. It also saves
	 * "keypad", hides the separator and resets the other four tabs. An exception stops the steps
	 * and is caught, leaving tabid at its prior value.
	 */
	public void movetosetting() {
		try {
			_df = new Dialer_pad();
			getFragmentManager().beginTransaction()
					.replace(R.id.content_frame, _df).commit();

			_IMG_pad.setImageResource(R.drawable.kypad_selected);
			_Text_pad.setTextColor(Color.parseColor(Themehelper.info_text_color[0]));

			SavePreferences("activity", "keypad");

			_view_setting.setVisibility(View.GONE);

			ImageView _img_grey_ar[] = { _IMG_fav, _IMG_rec, _IMG_con,
					_IMG_voice };
			TextView _txt_grey_ar[] = { _Text_fav, _Text_rec, _Text_con,
					_Text_voice };

			// Always uses tint index 0, whereas changeUI honours the "icon_color" preference.
			changefooter( _img_grey_ar,_txt_grey_ar,
					new int[] { R.drawable.favorites, R.drawable.recent,
							R.drawable.contacts, R.drawable.ic_settings });

			// Set last, so a failure in any earlier step leaves tabid unchanged.
			tabid = 2;

		} catch (Exception e) {
		}
	}
	
	

	/**
	 * Sets the theme background and separator colours, then tints each icon with the drawable at
	 * the same index in icon_grey. The three arrays are read by one index, so icon_grey and
	 * _txt_grey_ar need at least as many entries as _img_grey_ar.
	 */
	public void changeUI(ImageView _img_grey_ar[], TextView _txt_grey_ar[],
			int[] icon_grey) {

		_Rel_main_footer.setBackgroundColor(Color
				.parseColor(Themehelper.back_color[0]));
		_Frame_content.setBackgroundColor(Color
				.parseColor(Themehelper.back_color[0]));

		_view_setting.setBackgroundColor(Color
				.parseColor(Themehelper.saparator[0]));

		for (int i = 0; i < _img_grey_ar.length; i++) {
			// "0", which is also returned for a missing key, selects tint index 0 and
			// icon_color[0]. Any other value must be a colour string Color.parseColor accepts,
			// e.g. "#FF0000", and gets tint index 13; otherwise parseColor throws
			// IllegalArgumentException.
			String color = getpreferences("icon_color");
			if (color.equalsIgnoreCase("0")) {
				Drawable _d = getdrawable(0, icon_grey[i]);
				_img_grey_ar[i].setImageDrawable(_d);
				_txt_grey_ar[i].setTextColor(Color
						.parseColor(Themehelper.icon_color[0]));
			} else {
				Drawable _d = getdrawable(13, icon_grey[i]);
				_img_grey_ar[i].setImageDrawable(_d);
				_txt_grey_ar[i].setTextColor(Color.parseColor(color));
			}
		}
	}
	/**
	 * Settings.canDrawOverlays exists only from API 23, and onCreate calls this method only there.
	 */
	@TargetApi(23)
	public void checkDrawOverlayPermission() {
		// If access is already granted, no settings screen opens, so the runtime permissions are
		// asked for at once; otherwise onActivityResult asks for them.
		if (!Settings.canDrawOverlays(this)) {
			Intent i = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
					Uri.parse("package:" + getPackageName()));
			// onActivityResult matches this request code 1.
			startActivityForResult(i, 1);
		} else {
			checkpermission();
		}
	}
	/**
	 * If any of the seven permissions is missing, requests all seven together under request code
	 * 1; both branches send the same list. When all seven are granted, nothing happens.
	 */
	private void checkpermission() {
		if ((ContextCompat.checkSelfPermission(DilerHolderMain.this,
				android.Manifest.permission.CALL_PHONE)
				!= PackageManager.PERMISSION_GRANTED)
				|| (ContextCompat.checkSelfPermission(DilerHolderMain.this,
				android.Manifest.permission.SEND_SMS)
				!= PackageManager.PERMISSION_GRANTED)
				|| (ContextCompat.checkSelfPermission(DilerHolderMain.this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
				|| (ContextCompat.checkSelfPermission(DilerHolderMain.this,
				Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED)
				|| (ContextCompat.checkSelfPermission(DilerHolderMain.this,
				Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED)
				|| (ContextCompat.checkSelfPermission(DilerHolderMain.this,
				Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED)
				|| (ContextCompat.checkSelfPermission(DilerHolderMain.this,
				Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {

			if (ActivityCompat.shouldShowRequestPermissionRationale(
					DilerHolderMain.this, Manifest.permission.CALL_PHONE)) {
				senddialog(1, new String[] {
						Manifest.permission.CALL_PHONE,
						Manifest.permission.SEND_SMS,
						Manifest.permission.WRITE_EXTERNAL_STORAGE,
						Manifest.permission.READ_CONTACTS,
						Manifest.permission.READ_SMS,
						Manifest.permission.WRITE_CONTACTS,
						Manifest.permission.ACCESS_FINE_LOCATION
								});
			} else {

				senddialog(1, new String[] {
						Manifest.permission.CALL_PHONE,
						Manifest.permission.SEND_SMS,
						Manifest.permission.WRITE_EXTERNAL_STORAGE,
						Manifest.permission.READ_CONTACTS ,
						Manifest.permission.READ_SMS  ,
						Manifest.permission.WRITE_CONTACTS ,
						Manifest.permission.ACCESS_FINE_LOCATION});
			}
		}
	}

	/**
	 * Passes the array to the system permission request; the request code comes back with the
	 * result.
	 */
	private void senddialog(int requestcode, String[] permissions) {
		ActivityCompat.requestPermissions(this,permissions,requestcode);
	}

	@Override
	@SuppressLint({ "NewApi", "ResourceAsColor" })
	public void onClick(View v) {
		// Branches by the tapped view's id. Favorites, recent, contacts and keypad require
		// READ_CONTACTS, CALL_PHONE and READ_SMS all granted; settings requires none.
		if (v.getId() == R.id.fav_main) {
			if ((ContextCompat.checkSelfPermission(DilerHolderMain.this,
					Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED)
					&& (ContextCompat.checkSelfPermission(DilerHolderMain.this,
							android.Manifest.permission.CALL_PHONE)
							== PackageManager.PERMISSION_GRANTED)
					&& (ContextCompat.checkSelfPermission(DilerHolderMain.this,
							Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED)) {
				// A tap on the tab already shown does nothing, so no new fragment is built.
				if (tabid != 5) {
					try {

						_IMG_fav.setImageResource(R.drawable.favorites_selected);
						_Text_fav.setTextColor(Color
								.parseColor(Themehelper.info_text_color[0]));

						// The other four tabs are listed in footer order, with icon ids in the
						// same order, so index i of each array refers to one tab.
						ImageView _img_grey_ar[] = { _IMG_rec, _IMG_con, _IMG_pad,
								_IMG_voice };
						TextView _txt_grey_ar[] = { _Text_rec, _Text_con, _Text_pad,
								_Text_voice };

						changefooter(_img_grey_ar, _txt_grey_ar, new int[] {
								R.drawable.recent, R.drawable.contacts,
								R.drawable.kypad, R.drawable.ic_settings });

						_view_setting.setVisibility(View.VISIBLE);

						SavePreferences("activity", "favorites");

						// replace is committed without addToBackStack, so the back key never
						// returns to the previous tab.
						getFragmentManager()
								.beginTransaction()
								.replace(R.id.content_frame, new Favorites())
								.commit();

						// Set after the commit, so an exception earlier keeps the old tab id.
						tabid = 5;

						Log.i("errrrrrrr", "fav");

					} catch (Exception e) {
						Log.i("", e + "");
					}

				}
			} else {
				((SimpleDialogFragment.SimpleDialogBuilder) SimpleDialogFragment.createBuilder(DilerHolderMain.this,getSupportFragmentManager()).setTitle(
						"Permission not granted!")
						.setMessage("If you like to View Favourites then allow contact and call permission.")
						.setPositiveButtonText("OK").setNegativeButtonText("Cancel").setRequestCode(1)).show();
			}


		} else if (v.getId() == R.id.rec_main) {
			// Same three permissions as the favorites tab.
			if (ContextCompat.checkSelfPermission(DilerHolderMain.this,
					Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED
					&& ContextCompat.checkSelfPermission(DilerHolderMain.this,
							android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED
					&& ContextCompat.checkSelfPermission(DilerHolderMain.this,
							Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED) {
				// 4 marks the recent tab.
				if (tabid != 4) {
					try {

						_IMG_rec.setImageResource(R.drawable.recent_selected);
						_Text_rec.setTextColor(Color
								.parseColor(Themehelper.info_text_color[0]));

						ImageView _img_grey_ar[] = { _IMG_fav, _IMG_con, _IMG_pad,
								_IMG_voice };
						TextView _txt_grey_ar[] = { _Text_fav, _Text_con, _Text_pad,
								_Text_voice };

						changefooter( _img_grey_ar, _txt_grey_ar,new int[] {
								R.drawable.favorites, R.drawable.contacts,
								R.drawable.kypad, R.drawable.ic_settings });

						_view_setting.setVisibility(View.VISIBLE);
						SavePreferences("activity", "recent");

						getFragmentManager().beginTransaction()
								.replace(R.id.content_frame, new RecentListFragment()).commit();

						tabid = 4;

						Log.i("errrrrrrr", "recent");

					} catch (Exception e) {
						Log.i("", e + "");
					}

				}
			} else {

				((SimpleDialogFragment.SimpleDialogBuilder) SimpleDialogFragment.createBuilder(DilerHolderMain.this,getSupportFragmentManager()).setTitle(
						"Permission not granted!")
						.setMessage("If you like to View Recent call log then allow contact and call permission.")
						.setPositiveButtonText("OK").setNegativeButtonText("Cancel").setRequestCode(1)).show();

			}

		} else if (v.getId() == R.id.con_main) {
			if ((ContextCompat.checkSelfPermission(DilerHolderMain.this,
					Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED)
					&& (ContextCompat.checkSelfPermission(DilerHolderMain.this,
							android.Manifest.permission.CALL_PHONE)
							== PackageManager.PERMISSION_GRANTED)
					&& (ContextCompat.checkSelfPermission(DilerHolderMain.this,
							Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED)) {
				// 3 marks the contacts tab.
				if (tabid != 3) {
					try {

						_IMG_con.setImageResource(R.drawable.contacts_selected);
						_Text_con.setTextColor(Color
								.parseColor(Themehelper.info_text_color[0]));

						ImageView _img_grey_ar[] = { _IMG_fav, _IMG_rec, _IMG_pad,
								_IMG_voice };
						TextView _txt_grey_ar[] = { _Text_fav, _Text_rec, _Text_pad,
								_Text_voice };

						changefooter( _img_grey_ar, _txt_grey_ar,new int[] {
								R.drawable.favorites, R.drawable.recent,
								R.drawable.kypad, R.drawable.ic_settings });

						_view_setting.setVisibility(View.VISIBLE);

						SavePreferences("activity", "contacts");

						getFragmentManager().beginTransaction()
								.replace(R.id.content_frame, new ContactListFragment()).commit();

						tabid = 3;

						Log.i("errrrrrrr", "cntct");

					} catch (Exception e) {
						Log.i("", e + "");
					}

				}
			} else {

				((SimpleDialogFragment.SimpleDialogBuilder) SimpleDialogFragment.createBuilder(DilerHolderMain.this,getSupportFragmentManager()).setTitle(
						"Permission not granted!")

						.setMessage("If you like to View Contacts then allow contact and call permission.")
						.setPositiveButtonText("OK").setNegativeButtonText("Cancel").setRequestCode(1)).show();

			}
		} else if (v.getId() == R.id.pad_main) {
			if ((ContextCompat.checkSelfPermission(DilerHolderMain.this,
					Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED)
					&& (ContextCompat.checkSelfPermission(DilerHolderMain.this,
							android.Manifest.permission.CALL_PHONE)
							== PackageManager.PERMISSION_GRANTED)
					&& (ContextCompat.checkSelfPermission(DilerHolderMain.this,
							Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED)) {
				// Does the same work as movetosetting, but exceptions here are logged.
				if (tabid != 2) {
					try {

						_IMG_pad.setImageResource(R.drawable.kypad_selected);
						_Text_pad.setTextColor(Color
								.parseColor(Themehelper.info_text_color[0]));

						ImageView _img_grey_ar[] = { _IMG_fav, _IMG_rec, _IMG_con,
								_IMG_voice };
						TextView _txt_grey_ar[] = { _Text_fav, _Text_rec, _Text_con,
								_Text_voice };

						changefooter( _img_grey_ar,_txt_grey_ar,new int[] {
								R.drawable.favorites, R.drawable.recent,
								R.drawable.contacts, R.drawable.ic_settings });

						_view_setting.setVisibility(View.GONE);

						SavePreferences("activity", "keypad");

						// Replaced on each keypad switch, so onBackPressed checks the pad most
						// recently opened. After a switch to another tab, _df still points to the
						// last pad.
						_df = new Dialer_pad();

						getFragmentManager().beginTransaction()
								.replace(R.id.content_frame, _df).commit();

						tabid = 2;

						Log.i("errrrrrrr", "dialer");

					} catch (Exception e) {
						Log.i("", e + "");
					}

				}
			} else {

				((SimpleDialogFragment.SimpleDialogBuilder) SimpleDialogFragment.createBuilder(DilerHolderMain.this,getSupportFragmentManager()).setTitle(
						"Permission not granted!")

						.setMessage("If you like to use dialpad then allow contact and call permission.")
						.setPositiveButtonText("OK").setNegativeButtonText("Cancel").setRequestCode(1)).show();

			}
		} else if (v.getId() == R.id.setting_main) {
			// The settings tab asks for no permission.
			if (tabid != 1) {
				try {

					_IMG_voice
							.setImageResource(R.drawable.ic_settings_selected);
					_Text_voice.setTextColor(Color
							.parseColor(Themehelper.info_text_color[0]));

					ImageView _img_grey_ar[] = { _IMG_fav, _IMG_rec, _IMG_con,
							_IMG_pad };
					TextView _txt_grey_ar[] = { _Text_fav, _Text_rec,
							_Text_con, _Text_pad };

					changefooter( _img_grey_ar,_txt_grey_ar,
							new int[] { R.drawable.favorites,
									R.drawable.recent, R.drawable.contacts,
									R.drawable.kypad });

					// Hidden on settings as on the keypad; the other three tabs show it.
					_view_setting.setVisibility(View.GONE);

					SavePreferences("activity", "setting");

					getFragmentManager().beginTransaction()
							.replace(R.id.content_frame, new DialerSettingsFragment()).commit();

					tabid = 1;

					Log.i("errrrrrrr", "setting");

				} catch (Exception e) {
					Log.i("", e + "");
				}

			}
		}
	}

	/**
	 * Returns the given icons and labels to the unselected look with tint index 0 and
	 * icon_color[0]. The log line calls Integer.parseInt on "dialer_theme", which throws
	 * NumberFormatException for a non-integer value. A missing key gives "0", and every caller
	 * wraps this call in a try block.
	 */
	private void changefooter(ImageView[] _img_grey_ar ,TextView[] _txt_grey_ar,int[] icon_grey) {
		Log.i("idididididi",Integer.parseInt(getpreferences("dialer_theme"))+"");

		for (int i = 0; i < _img_grey_ar.length; i++) {
			Drawable _d = getdrawable(0, icon_grey[i]);
			_img_grey_ar[i].setImageDrawable(_d);
			_txt_grey_ar[i].setTextColor(Color
					.parseColor(Themehelper.icon_color[0]));
		}
	}

	/**
	 * getResources().getDrawable can return an instance shared with other users of the same
	 * resource, so the MULTIPLY filter set here may also tint other places that draw this id. The
	 * index picks the colour in Themehelper.icon_color.
	 */
	private Drawable getdrawable(int index, int id) {
		Log.i("getdrawable", index + "");

		Drawable d = getResources().getDrawable(id);
		String str_color = getpreferences("icon_color");
		// MULTIPLY multiplies each channel by the theme colour. A white pixel under #FF0000
		// becomes red, and black pixels stay black.
		d.setColorFilter(new PorterDuffColorFilter(Color
				.parseColor(Themehelper.icon_color[index]), PorterDuff.Mode.MULTIPLY));
		return d;

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1) {
			// The result code is not read; overlay access is checked directly. This screen is only
			// started from API 23, where canDrawOverlays exists.
			if (Settings.canDrawOverlays(this.getApplicationContext())) {
				checkpermission();
			}
		}
	}

	


	/**
	 * commit writes to disk before returning, so a getpreferences call right after sees the new
	 * value.
	 */
	private void SavePreferences(String key, String value) {
		SharedPreferences sharedPreferences = getSharedPreferences("pref",
				MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(key, value);
		editor.commit();
	}

	/**
	 * A missing key reads as "0". Callers treat "0" as unset for the tutorial flag, the icon
	 * colour and the theme.
	 */
	private String getpreferences(String key) {
		SharedPreferences pre = getSharedPreferences("pref", MODE_PRIVATE);
		return pre.getString(key, "0");
	}

	/**
	 * Deletes the app's cache directory and its contents, with any exception caught.
	 */
	public static void deleteCache(Context context) {
		try {
			File dir = context.getCacheDir();
			deleteDir(dir);
		} catch (Exception e) {
		}
	}

	/**
	 * Deletes depth-first, children before their directory, because File.delete fails on a
	 * non-empty directory. The first child that fails stops the walk and returns false, leaving
	 * the rest in place. A null path, or one that is neither file nor directory, returns false.
	 */
	public static boolean deleteDir(File dir) {
		if (dir != null && dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteDir(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}
			return dir.delete();
		} else if (dir != null && dir.isFile()) {
			return dir.delete();
		} else {
			return false;
		}
	}

	/**
	 * Decodes the resource, crops it one pixel short in each dimension (48x48 becomes 47x47) and
	 * copies it into a mutable ARGB_8888 bitmap. It returns that bitmap as a drawable with a
	 * MULTIPLY filter. The color argument is a colour resource id resolved with getColor.
	 */
	public static Drawable changeDrawableColor(int ic_files_icon, int color,
			Context context) {
		Bitmap mbitmap = BitmapFactory.decodeResource(context.getResources(),
				ic_files_icon);
		Bitmap mutableBitmap = Bitmap.createBitmap(mbitmap, 0, 0,
				mbitmap.getWidth() - 1, mbitmap.getHeight() - 1).copy(Bitmap.Config.ARGB_8888, true);
		Paint p = new Paint();

		Canvas c = new Canvas(mutableBitmap);
		c.drawBitmap(mutableBitmap, 0, 0, p);

		Drawable mDrawable = new BitmapDrawable(context.getResources(),
				mutableBitmap);
		mDrawable.setColorFilter(new PorterDuffColorFilter(context.getResources()
				.getColor(color), PorterDuff.Mode.MULTIPLY));
		return mDrawable;

	}

	/**
	 * Back first hides the tutorial if it is visible. Otherwise it closes the dial pad's detail
	 * panel, and only then falls back to the default.
	 */
	@Override
	public void onBackPressed() {
		if(((RelativeLayout) findViewById(R.id.lyout_tutorial)).getVisibility()==View.VISIBLE)
		{
			((RelativeLayout) findViewById(R.id.lyout_tutorial)).setVisibility(View.GONE);
		}else {
			int _int_backcount = getFragmentManager().getBackStackEntryCount();

			// Close the dial pad's detail panel first if it is open and on screen
			if (_df._Rel_detail != null) {
				// isShown is true only when the view and all its ancestors are visible and
				// attached. Once another tab replaces the pad, its panel is not shown, and back
				// takes the default path.
				if (_df._Rel_detail.isShown()) {
					_df._Rel_detail.setVisibility(View.GONE);
				} else {
					super.onBackPressed();
				}
			} else {
				super.onBackPressed();
			}
		}
	}

	/**
	 * Request code 1 is set on each "Permission not granted!" dialog in onClick. OK then requests
	 * only the three permissions those tabs check, under request code 0, separate from the
	 * seven-permission request.
	 */
	@Override
	public void onPositiveButtonClicked(int requestCode) {
		Log.i("requestCode",requestCode+"");
		if(requestCode==1) {
			ActivityCompat.requestPermissions(DilerHolderMain.this,
					new String[]{Manifest.permission.CALL_PHONE, Manifest.permission.READ_CONTACTS,
							Manifest.permission.READ_SMS}, 0);
		}

	}

	/**
	 * Cancel only closes the dialog; no permission is requested.
	 */
	@Override
	public void onNegativeButtonClicked(int requestCode) {

	}

	@Override
	public void onNeutralButtonClicked(int requestCode) {

	}
}
