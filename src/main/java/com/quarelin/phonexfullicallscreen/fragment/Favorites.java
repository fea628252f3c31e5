/*
 * Lists the device's starred contacts that have a phone number, and places calls to them. Each
 * onResume runs main, which binds the views, clears _contacts and reloads it through
 * getFavoriteContacts, and ends in list, which attaches a new adapter or shows the empty-state
 * text. getFavoriteContacts calls getContactPhone for each contact; that call fills the shared
 * _phone and _tp fields, which are read straight after. Tapping a row dials the number shown in
 * it. When two SIMs are ready, the call goes through a SIM chooser sheet and makecall. Swiping a
 * row and choosing Delete clears the contact's starred flag in the contacts provider and reloads
 * the list. main also stores the instance in a static field that getInstance returns, so referesh
 * can be run from elsewhere.
 */
package com.quarelin.phonexfullicallscreen.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Data;
import android.support.v4.app.ActivityCompat;
import android.telephony.PhoneNumberUtils;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.quarelin.phonexfullicallscreen.AddToFavourite;
import com.quarelin.phonexfullicallscreen.R;
import com.quarelin.phonexfullicallscreen.TelephonyInfo;
import com.quarelin.phonexfullicallscreen.adapter.Adapter_favorite_data;
import com.quarelin.phonexfullicallscreen.helpers.Themehelper;
import com.quarelin.phonexfullicallscreen.helpers.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Favorites extends Fragment implements View.OnClickListener {
	TextView _Text_nofav,_Text_allcon;
	ImageView _IMG_add;
	/**
	 * One map per favourite row, keyed id, name, number, type and img. getFavoriteContacts appends
	 * to this list, so every reload must clear it first.
	 */
	ArrayList<HashMap<String, String>> _contacts = new ArrayList<HashMap<String, String>>();
	View rootView;
	Adapter_favorite_data _adap;
	Typeface _ios;

	private SwipeMenuListView _mListView;
	/**
	 * Hold the type label and number of the first phone row found by the latest getContactPhone
	 * call. getFavoriteContacts reads them right after that call, which is the only point where
	 * they belong to the current contact.
	 */
	String _tp;
	String _phone;
	RelativeLayout _Rel_main,_Rel_helper,_Rel_root;
	View _view_setting;
	/**
	 * Labels for the SIM chooser. Indexes 0 and 1 are the positions the sheet reports, and
	 * makecall sends that position on as the slot number.
	 */
	String[] _SIM_NAME= new String[2];

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Only inflates the layout. Views are bound and data is loaded in main, which onResume
		// runs, so nothing here touches the contacts provider.
		rootView = inflater.inflate(R.layout.fragment_favorites, container,
				false);

		return rootView;

	}

	private void main() {
		// Set on every resume, so getInstance returns the most recently resumed Favorites, or null
		// before any has resumed.
		_mInstance=this;


		_ios = Typeface.createFromAsset(getActivity().getAssets(),
				"HelveticaNeueLTStd-Lt-large-less-greater.otf");
		_IMG_add = (ImageView) rootView.findViewById(R.id.add);
		_Text_nofav=(TextView) rootView.findViewById(R.id.nofav);
		_Text_allcon=(TextView) rootView.findViewById(R.id.allcon);
        _Text_nofav.setTypeface(_ios);
        _mListView = (SwipeMenuListView) rootView.findViewById(R.id.listView);
		_Rel_main = (RelativeLayout) rootView.findViewById(R.id.main);
		_Rel_root = (RelativeLayout) rootView.findViewById(R.id.lyout_root);
		_Rel_helper = (RelativeLayout) rootView.findViewById(R.id.lyout_helper);
		_view_setting= (View) rootView.findViewById(R.id.view_setting);

        // Without this clear, each resume would append a second copy of every favourite.
        _contacts.clear();
		getFavoriteContacts();
		_mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The number dialled is the text the adapter put in the row's mob view, not a
				// value looked up from _contacts.
				TextView t = (TextView) view.findViewById(R.id.mob);
				TelephonyInfo telephonyInfo = TelephonyInfo.getInstance(getActivity());

				List<SubscriptionInfo> subscriptionInfos;

				try {
					boolean isSIM2Ready = telephonyInfo.isSIM2Ready();

					// Dual-SIM path: build carrier labels and let the user pick a SIM. Otherwise
					// the number is dialled straight away when SIM 1 is ready.
					if (telephonyInfo.isDualSIM() && isSIM2Ready) {
						try {
							SubscriptionManager sManager = (SubscriptionManager)getActivity().getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
							subscriptionInfos = sManager.getActiveSubscriptionInfoList();
							if (subscriptionInfos != null && subscriptionInfos.size() > 0) {

								// Writes one label per active subscription, e.g. "SIM 1 " followed
								// by the first carrier name. A third subscription would index past
								// the two-slot array; that exception lands in the catch below,
								// which resets both labels.
								for (int i = 0; i < subscriptionInfos.size(); i++) {
									SubscriptionInfo info = subscriptionInfos.get(i);
									Log.i("carrierName", "" + info.getCarrierName().toString());
									Log.i("mobileNo", "" + info.getNumber());
									_SIM_NAME[i]=("SIM "+(i+1)+" "+ info.getCarrierName().toString());
								}

							}

							ActionSheetDialog_call(t.getText().toString());
						}
						catch (Exception e)
						{
							// Any failure while reading subscriptions falls back to plain slot
							// names and still offers the chooser.
							_SIM_NAME[0]="SIM 1";
							_SIM_NAME[1]="SIM 2";

							ActionSheetDialog_call(t.getText().toString());
						}
					}

					else if (telephonyInfo.isSIM1Ready()) {
						// Direct call without a permission check; if CALL_PHONE is not granted the
						// outer handler asks for it.
						Intent call = new Intent(Intent.ACTION_CALL);
						call.setData(Uri.parse("tel:"
								+ Uri.encode(t.getText().toString())));
						startActivity(call);
					} else {
						Toast.makeText(getActivity(),
								"Mobile network not available", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					// Any failure in the dual SIM path ends in the same single-SIM attempt or the
					// no-network toast. A call refused for want of CALL_PHONE is not tried again;
					// the permission is asked for instead.
					Log.e("errrr", "" + e);

					if (ActivityCompat.checkSelfPermission(getActivity(),
							Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
						ActivityCompat.requestPermissions(getActivity(),
								new String[] { Manifest.permission.CALL_PHONE }, 1);
					} else if (telephonyInfo.isSIM1Ready()) {
						Intent call = new Intent(Intent.ACTION_CALL);
						call.setData(Uri.parse("tel:"
								+ Uri.encode(t.getText().toString())));
						startActivity(call);
					} else {
						Toast.makeText(getActivity(),
								"Mobile network not available", Toast.LENGTH_SHORT).show();
					}
				}

			}
		});
		// Builds a single Delete item per row, which is why index 0 is the only case the menu
		// click handler acts on.
		_creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// create "delete" item
				SwipeMenuItem deleteItem = new SwipeMenuItem(
						getActivity().getApplicationContext());
				// set item background
				deleteItem.setBackground(new ColorDrawable(Color.parseColor(Themehelper.delete_text_color[0])

				));
				// set item width
				deleteItem.setWidth(dp2px(90));
                deleteItem.setTitle("Delete");
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.parseColor("#ffffff"));

				// add to menu
				menu.addMenuItem(deleteItem);
			}
		};

		// set creator
		_mListView.setMenuCreator(_creator);
		_mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
				Log.e("clicked", " "+position);
				// The map is fetched before the removal so its contact id is still available for
				// the provider update.
				HashMap<String, String> map = _contacts.get(position);
				Log.e("map",""+map);
				switch (index) {
					case 0:
						// delete



						_contacts.remove(position);
						// Drops the row from the screen at once, before the provider update and
						// requery below.
						_adap.notifyDataSetChanged();

						ContentValues values = new ContentValues();
						String[] IdArgs = { map.get("id") };
						// Setting STARRED to 0 on the contact's own row takes it out of favourites
						// without deleting the contact.
						values.put( ContactsContract.Data.STARRED, 0 );

						getActivity().getContentResolver().update( ContactsContract.Contacts.CONTENT_URI, values, "_id= ?", IdArgs );
						// Reloads from the provider so the list matches the stored starred flags
						// rather than only the local removal.
						_contacts.clear();
						getFavoriteContacts();

						break;

				}
				return false;
			}
		});


		_IMG_add.setOnClickListener(this);
		// Theme colours are applied after binding because setdialertheme uses the views found
		// above.
		setdialertheme();
	}

	private void ActionSheetDialog_call(final String num) {

        // Slots the subscription loop did not fill get the plain SIM names.
        if (_SIM_NAME[0]==null || _SIM_NAME[1]==null) {
			_SIM_NAME[0]="SIM 1";
			_SIM_NAME[1]="SIM 2";

        }


        // The blur covers the window's root view while the sheet is open. The dismiss listener
        // below removes it, so the blur is cleared however the sheet closes.
        jp.wasabeef.blurry.Blurry.with(getActivity()).radius(25).sampling(2).onto((ViewGroup)getActivity().getWindow().getDecorView().getRootView());

        final com.flyco.dialog.widget.ActionSheetDialog sheetDialog = new com.flyco.dialog.widget.ActionSheetDialog(getActivity(), _SIM_NAME,_Rel_root);
        sheetDialog.isTitleShow(false).show();
        sheetDialog.setOnOperItemClickL(new com.flyco.dialog.listener.OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position, 0 or 1, is used as the SIM slot.
                makecall(position,num);



                	sheetDialog.dismiss();

            }
        });

        sheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                jp.wasabeef.blurry.Blurry.delete((ViewGroup)getActivity().getWindow().getDecorView().getRootView());
            }
        });
    }

	private void makecall(int position, String num) {

		Intent call = new Intent(Intent.ACTION_CALL);
		// The slot travels as the "com.android.phone.extra.slot" extra next to the tel: URI. The
		// number is URI-encoded so characters such as # or spaces survive parsing.
		call.putExtra( "com.android.phone.extra.slot", position);
		call.setData(Uri.parse("tel:"
				+ Uri.encode(num)));



		// Without CALL_PHONE, the permission is requested with code 1 and no call is placed; the
		// user has to choose again after granting.
		if (ActivityCompat.checkSelfPermission(getActivity(),
				Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

			ActivityCompat.requestPermissions(getActivity(),
					new String[] { Manifest.permission.CALL_PHONE }, 1);

		} else {

			startActivity(call);
		}

	}
	private void setdialertheme() {

		// Every colour here comes from index 0 of the Themehelper arrays.
		_Text_allcon.setTextColor(Color.parseColor(Themehelper.text_color[0]));
		_Rel_main.setBackgroundColor(Color.parseColor(Themehelper.back_color[0]));
		_Rel_root.setBackgroundColor(Color.parseColor(Themehelper.back_color[0]));
		_view_setting.setBackgroundColor(Color.parseColor(Themehelper.saparator[0]));
		_Rel_helper.setBackgroundColor(Color.TRANSPARENT);

		// The add icon is turned into a bitmap and recoloured with the theme's icon colour.
		Bitmap sourceBm = Util.convertDrawableToBitmap(getResources()
				.getDrawable(R.drawable.add));
		Bitmap newBm = Util.changeImageColor(sourceBm,
				Color.parseColor(Themehelper.info_icon_color[0]));
		_IMG_add.setImageBitmap(newBm);


	}

	private String getpreferences(String key) {
		SharedPreferences sharedPreferences = getActivity()
				.getSharedPreferences("pref", Context.MODE_PRIVATE);
		return sharedPreferences.getString(key, "0");
	}
	private SwipeMenuCreator _creator;


	/**
	 * Converts density-independent pixels to pixels for this screen. For example, 90 dp at density
	 * 2.0 gives 180 px, and the cast truncates any fraction.
	 */
	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, dp, getResources()
						.getDisplayMetrics());
	}
	public void getnum() {
		Uri contactUri = ContactsContract.Contacts.CONTENT_URI;
		Cursor cursor = getActivity().getContentResolver().query(
				contactUri, new String[] { ContactsContract.Contacts.DISPLAY_NAME },
				"starred='1'", null, null);

		if (cursor.moveToFirst()) {
			String contactName = cursor.getString(cursor
					.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

			String[] projection = { Data.DISPLAY_NAME, Phone.NUMBER,
					Data.MIMETYPE };

			String where = " = ?"; // condition
			String[] conditionArgs = new String[] { contactName }; // conditions'
																	// arguments

			Cursor dataCursor = getActivity()
					.getContentResolver()
					.query(ContactsContract.Data.CONTENT_URI, projection, Phone.DISPLAY_NAME
							+ where, conditionArgs, null);

			if (dataCursor.moveToFirst()) {
				int mimeTypeIdx = dataCursor.getColumnIndex(Data.MIMETYPE);

				int numberIdx = dataCursor.getColumnIndex(Phone.NUMBER);
				do {
					String mimeType = dataCursor.getString(mimeTypeIdx);
					if (Email.CONTENT_ITEM_TYPE.equalsIgnoreCase(mimeType)) {
						dataCursor.getString(numberIdx);
					}
					if (Phone.CONTENT_ITEM_TYPE.equalsIgnoreCase(mimeType)) {
						String num = PhoneNumberUtils
										.formatNumber(dataCursor
												.getString(numberIdx));

						HashMap<String, String> map = new HashMap<String, String>();

						map.put("name", contactName);
						map.put("number", num);

						_contacts.add(map);

					}
				} while (dataCursor.moveToNext());
			}
		}

	}

	/**
	 * Queries the phone rows whose CONTACT_ID matches and uses only the first one. It stores that
	 * row's number in _phone and its type label in _tp, such as the localized "Mobile" for
	 * TYPE_MOBILE, and returns the number. When the contact has no phone rows it returns null, and
	 * both fields keep their earlier values.
	 */
	private String getContactPhone(String id) {
		String phoneNumber = null;
		Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
		String selection = ContactsContract.CommonDataKinds.Phone.CONTACT_ID
				+ " = ?";
		String[] selectionArgs = { id };
		Cursor c = getActivity().getContentResolver().query(uri, null, selection,
				selectionArgs, null);
		if (c.moveToFirst()) {
			_phone = c.getString(c
					.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
			int type = c
					.getInt(c
							.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.TYPE));
			_tp = getResources().getString(
					ContactsContract.CommonDataKinds.Phone.getTypeLabelResource(type));
			phoneNumber = _phone;
		}
		c.close();

		return phoneNumber;
	}

	/**
	 * Fetches starred contacts sorted by display name with localized collation and keeps those
	 * whose HAS_PHONE_NUMBER is "1". It appends one map per kept contact to _contacts, then calls
	 * list.
	 */
	public void getFavoriteContacts() {

		Uri uri = ContactsContract.Contacts.CONTENT_URI;

		String _ID = ContactsContract.Contacts._ID;
		String DISPLAY_NAME = ContactsContract.Contacts.DISPLAY_NAME;
		String HAS_PHONE_NUMBER = ContactsContract.Contacts.HAS_PHONE_NUMBER;
		String imgs=ContactsContract.Contacts.PHOTO_URI;


		String starred = ContactsContract.Contacts.STARRED;
		String[] projection = { _ID, _ID, DISPLAY_NAME, starred,
				HAS_PHONE_NUMBER,imgs };

		// Expands to starred='1'.
		String select = String.format("%s='1'", starred);

		String order = DISPLAY_NAME + " COLLATE LOCALIZED ASC";

		Cursor cursor = getActivity().managedQuery(uri, projection, select, null,
				order);
		try
		{
			while (cursor.moveToNext()) {
				String id = cursor.getString(cursor
						.getColumnIndex(ContactsContract.Contacts._ID));
				String hasPhone = cursor
						.getString(cursor
								.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));

				// if it has phone number
				if (hasPhone.equalsIgnoreCase("1")) {
					String name = cursor
							.getString(cursor
									.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

					String img = cursor
							.getString(cursor
									.getColumnIndex(ContactsContract.Contacts.PHOTO_URI));
					// The return value is not used; the number and type come from the _phone and
					// _tp fields this call sets.
					getContactPhone(id);


					HashMap<String, String> map = new HashMap<String, String>();

					map.put("id", id);
					map.put("name", name);
					map.put("number", _phone);
					map.put("type", _tp);
					map.put("img", img);




					_contacts.add(map);


				}

			}
		}
		catch (Exception e)
		{
			// An exception ends the loop but keeps the rows already added, and list below still
			// shows them.
			Log.i(",",""+e);
		}




		list();


	}
	@Override
	public void onResume() {
		// main runs before super.onResume on every resume. Listeners and the theme are applied
		// again, and the list is reloaded each time the fragment returns to the front.
		main();
		super.onResume();
	}

	public void list() {
		// When the list becomes empty the old adapter is left attached and told that its list is
		// now empty.
		if (_contacts.isEmpty()) {
			_Text_nofav.setVisibility(View.VISIBLE);
			if (_adap != null) {
				_adap.notifyDataSetChanged();
			}
		} else {
			// In the non-empty case, a fresh adapter over _contacts replaces the previous one each
			// time.
			_adap = new Adapter_favorite_data(_contacts, getActivity());
			_mListView.setAdapter(_adap);
			_Text_nofav.setVisibility(View.GONE);

		}
	}
	@Override
	public void onClick(View v) {

		// The add icon is the only view main registers with this listener.
		if(v.getId() == R.id.add)
		{

			Intent i=new Intent(getActivity(), AddToFavourite.class);
			// Passes the extra "for" = "pickfav" to AddToFavourite.
			i.putExtra("for","pickfav");
			getActivity().startActivity(i);
			// Slides the new screen in from the right and the current one out to the left.
			getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		}

		}

	private static Favorites _mInstance;
	/**
	 * Hides the empty-state text first; list shows it again if the reload still finds no
	 * favourites.
	 */
	public void referesh()
	{
		_contacts.clear();
		_Text_nofav.setVisibility(View.GONE);

		getFavoriteContacts();
	}
	/**
	 * Returns the last instance whose main ran. Callers get null before the first resume.
	 */
	public static Favorites getInstance() {

		return _mInstance;

	}



}
