/*
 * Binds a contacts cursor into a sticky-header list. Each row shows a name and an id, plus an info
 * icon that opens a details screen. Each header shows the upper-cased first letter of its rows'
 * names. The header at position 0 also holds a panel with the owner's number, name and avatar,
 * which a dialog can edit. The panel is read from and written to the "pref" SharedPreferences
 * file. The fields viewholder and headerViewHolder are reassigned on every bind and render, and
 * settheme, the click listeners and the dialog read them later. Section letters come from an
 * AlphabetIndexer that swapCursor keeps pointed at the current cursor.
 */
package com.quarelin.phonexfullicallscreen;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AlphabetIndexer;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;
import android.widget.Toast;

import com.amulyakhare.textdrawable.TextDrawable;
import com.quarelin.phonexfullicallscreen.fragment.ContactListFragment;
import com.quarelin.phonexfullicallscreen.helpers.Themehelper;
import com.quarelin.phonexfullicallscreen.helpers.Util;
import com.quarelin.phonexfullicallscreen.helpers.pref_keys;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class CursorListHelper extends StickyheaderAdapter implements SectionIndexer,StickyListHeadersAdapter {

	/**
	 * The last cursor handed to bindView; the String getPositionForSection walks this one rather
	 * than getCursor(), so it stays null until some row has been bound.
	 */
	Cursor cur;
	/**
	 * Holds "0" until the header panel shows a device or stored number; the profile dialog only
	 * prefills its fields when this differs from "0".
	 */
	String mobnumber = "0";
	List<String> name_list = new ArrayList<String>();
	StickyListHeadersListView lst;
	/**
	 * Fixed column positions the bound cursor must follow, so the query's projection has to list
	 * its columns in exactly this order. The info click handler reads columns 0 and 2 as literals,
	 * which are C_ID and DISPLAY_NAME here.
	 */
	int C_ID = 0, LOOKUP_KEY = 1, DISPLAY_NAME = 2, NUMBER = 3, TYPE = 4;
	/**
	 * Created with a null cursor, so it has no rows to index until swapCursor supplies one.
	 */
	private AlphabetIndexer mIndexer;
	private LayoutInflater inflater;
	
	private TextDrawable.IBuilder mDrawableBuilder;
    /**
     * Points at the holder of whichever header getHeaderView rendered last; the dialog's OK
     * handler updates the views in this holder at the moment it runs.
     */
    HeaderViewHolder headerViewHolder;
    
    /**
     * Copied from preferences when the stored profile is shown; the dialog only logs them.
     */
    String fname;
    String lname;

	String alphabet;
	/**
	 * Reassigned on each bindView and read by settheme, so settheme is only meaningful right after
	 * this assignment.
	 */
	ViewHolder viewholder;

	Context cntx;
	/**
	 * The section letters come from the alphabet_section string resource, so changing that string
	 * changes the indexer's sections.
	 */
	public CursorListHelper(Context context, Cursor c, StickyListHeadersListView lst, List<String> name_list) {
		super(context, c, ContactsContract.Contacts.LOOKUP_KEY);
		inflater = LayoutInflater.from(context);
		alphabet = context.getString(R.string.alphabet_section);
		this.lst = lst;
		this.name_list = name_list;

		// DISPLAY_NAME (2) tells the indexer which cursor column to compare against the alphabet.
		mIndexer = new AlphabetIndexer(null, DISPLAY_NAME, alphabet);
		this.cntx = context;

	}
	/**
	 * Hands the new cursor to the indexer before the superclass swap, so section lookups and rows
	 * change together. Returns whatever the superclass swap returns.
	 */
	public Cursor swapCursor(Cursor c) {
		mIndexer.setCursor(c);
	    return super.swapCursor(c);
	}
	/**
	 * Placeholder views made by newView for grouped rows carry no tag, so viewholder is null for
	 * them and nothing is bound.
	 */
	public void bindView(View view, final Context context, final Cursor cursor) {
		viewholder = (ViewHolder) view.getTag();
		cur = cursor;
		// When the view is created, the ViewHolder allows saving time when
		// users scroll the list
		if (viewholder != null) {
			final String name = cursor.getString(DISPLAY_NAME);
			viewholder.contactName.setText((name == null) ? "" : name);
			viewholder.id.setText(cursor.getString(C_ID));
			// Must run after viewholder is assigned above, because settheme styles whatever holder
			// that field holds.
			settheme();
			// Reads the directcall preference, which defaults to false when unset, and shows the
			// info icon only when it is true.
			Boolean directCall = getpreferences(pref_keys.directcall);
			Log.i("direct", "" + directCall);
			if (directCall) {
				viewholder.img_info.setVisibility(View.VISIBLE);
			} else {
				viewholder.img_info.setVisibility(View.GONE);
			}
			// The listener does not capture a row. On click it moves the shared cursor to the
			// clicked view's list position, so the extras match the tapped row even though one
			// cursor backs every row.
			viewholder.img_info.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					cursor.moveToPosition(lst.getPositionForView(v));
					Intent intent = new Intent(context, ContactFullInfo.class);
					intent.putExtra("id", cursor.getString(0));
					// A null display name is sent as "" so the details screen always receives a
					// string.
					intent.putExtra("name", (cursor.getString(2) == null) ? ""
							: (cursor.getString(2)));
					intent.putExtra("lookup",
							cursor.getString(LOOKUP_KEY));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					// The context must be an Activity, or this cast throws ClassCastException.
					Activity act = (Activity) context;
					act.startActivity(intent);
					act.overridePendingTransition(R.anim.slide_in_right,
							R.anim.slide_out_left);
				}
			});
		}
	}

	/**
	 * Colors come from index 0 of the Themehelper arrays. The info drawable is converted to a
	 * bitmap and recolored on every bind before it is set on the icon.
	 */
	private void settheme() {
		viewholder.contactName
				.setTextColor(Color.parseColor(Themehelper.text_color[0]));
		viewholder.view_setting.setBackgroundColor(Color
				.parseColor(Themehelper.saparator[0]));
	
		
		Drawable contactpick = cntx.getResources().getDrawable(
				R.drawable.info);
		Bitmap map = Util.convertDrawableToBitmap(contactpick);
		Bitmap userMapfav = Util.changeImageColor(map,
				Color.parseColor(Themehelper.info_icon_color[0]));
		viewholder.img_info.setImageBitmap(userMapfav);

		
	}

	/**
	 * Missing keys come back as "0", which callers use as a "not stored" marker; for example an
	 * unset mynum gives "0" and an unset dialer_theme parses to theme 0.
	 */
	private String getpreferences_string(String key) {
		SharedPreferences pref = cntx.getSharedPreferences("pref",
				Context.MODE_PRIVATE);
		return pref.getString(key, "0");
	}

	/**
	 * Missing keys come back as false.
	 */
	private Boolean getpreferences(String key) {
		SharedPreferences pref = cntx.getSharedPreferences("pref",
				Context.MODE_PRIVATE);
		return pref.getBoolean(key, false);
	}

	/**
	 * Looks up the contact by _ID and keeps the values from the last matching row. It returns the
	 * thumbnail URI when there is one and the full photo URI otherwise. For example, a null
	 * thumbnail with a set photo yields the photo URI; a null id returns null without querying.
	 */
	public String getPhotoUri(Context context, String contact_id) {
		if (contact_id != null) {
			ContentResolver cr = context.getContentResolver();
			String[] projection = { ContactsContract.Contacts.PHOTO_URI,
					ContactsContract.Contacts.PHOTO_THUMBNAIL_URI };
			Cursor cursor = cr.query(ContactsContract.Contacts.CONTENT_URI,
					projection, ContactsContract.Contacts._ID + " = ?",
					new String[] { contact_id }, null);
			String photo_uri = null;
			String thumbnail_uri = null;
			while (cursor.moveToNext()) {
				photo_uri = cursor.getString(cursor
						.getColumnIndex(ContactsContract.Contacts.PHOTO_URI));
				thumbnail_uri = cursor
						.getString(cursor
								.getColumnIndex(ContactsContract.Contacts.PHOTO_THUMBNAIL_URI));
			}
			cursor.close();
			return (thumbnail_uri != null) ? thumbnail_uri
					: photo_uri;
		}
		return null;
	}

	/**
	 * Returns the localized type label of the contact's first phone row, such as the label for
	 * TYPE_MOBILE, not the number itself. The result is null when the contact has no phone rows.
	 */
	public String getContactPhone(Context context, String id) {
		String label = null;

		Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
		String selection = ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?";
		String[] selectionArgs = { id };
		Cursor cursor = context.getContentResolver().query(uri, null, selection, selectionArgs, null);
		if (cursor.moveToFirst()) {
			int typeColumnIndex = cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.TYPE);

			int type = cursor.getInt(typeColumnIndex);
			label = context.getResources().getString(ContactsContract.CommonDataKinds.Phone.getTypeLabelResource(type));
		}
		cursor.close();
		return label;
	}

	

	/**
	 * Matches only TYPE_MOBILE rows for the contact and returns the first one's number. The result
	 * is null when the contact has no mobile number.
	 */
	private String retrieveContactNumber(Context context, String contactId) {

		String contactNumber = null;

		// Using the contact ID now we will get contact number
		Cursor cursorPhone = context.getContentResolver().query(
				ContactsContract.CommonDataKinds.Phone.CONTENT_URI,

				new String[] { ContactsContract.CommonDataKinds.Phone.NUMBER },

				ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ? AND "
				+ ContactsContract.CommonDataKinds.Phone.TYPE + " = "
				+ ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE,

				new String[] { contactId }, null);

		if (cursorPhone.moveToFirst()) {
			contactNumber = cursorPhone.getString(cursorPhone
					.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
		}

		cursorPhone.close();

		return contactNumber;
	}
	/**
	 * Moves the adapter cursor as a side effect, so code that reads getCursor() afterwards sees
	 * this row.
	 */
	@Override
	public long getHeaderId(int position) {
		long id = 0;
		try {
			getCursor().moveToPosition(position);
			// Header ids are the upper-cased first character's char code, so every name starting
			// with the same letter shares one header. For example "anna" and "Adam" both give 65.
			// A null or empty name leaves the id at 0.
			id = getCursor().getString(2).toUpperCase().subSequence(0, 1).charAt(0);
		} catch (NullPointerException | StringIndexOutOfBoundsException e) {

		}

		return id;
	}
	/**
	 * Positions the cursor on the row, reuses or inflates the header holder, and sets the section
	 * letter. At position 0 it fills and wires the my-number panel; at any other position it hides
	 * the panel. It then applies the dialer theme colors.
	 */
	@Override
	public View getHeaderView(final int position, View convertView, ViewGroup parent) {
		getCursor().moveToPosition(position);
		

		// A fresh header gets a holder stored as its tag; a recycled one reuses its tag. Either
		// way the holder lands in headerViewHolder for the code below.
		if (convertView == null) {
			HeaderViewHolder holder = new HeaderViewHolder();
			convertView = inflater.inflate(R.layout.header, parent, false);
			holder.text = (TextView) convertView.findViewById(R.id.text1);
			holder.txt_myname = (TextView) convertView
					.findViewById(R.id.txt_myname);
			holder.txt_mynum = (TextView) convertView.findViewById(R.id.mynum);
			holder.img_myname = (ImageView) convertView
					.findViewById(R.id.img_myname);
			holder.lyout_sticky_back = (RelativeLayout) convertView
					.findViewById(R.id.lyout_sticky_back);
			holder.lyout_mynum = (RelativeLayout) convertView
					.findViewById(R.id.mynum_main);
		
			
			
			
			convertView.setTag(holder);
			headerViewHolder = holder;
		} else {
			headerViewHolder = (HeaderViewHolder) convertView.getTag();
		}
		
		
		
		
		
		
		// Uses the same first-letter rule as getHeaderId. For a null or empty name the exception
		// is swallowed, so a recycled header keeps its previous letter.
		try{
			// set header text as first char in name
			String headerText = "" + (getCursor().getString(2)).toUpperCase().subSequence(0, 1).charAt(0);
			if(headerText!=null) {
				headerViewHolder.text.setText(headerText);
			}
		}catch(NullPointerException | StringIndexOutOfBoundsException e){

		}

		// Only the first header hosts the panel. The setup runs only while the panel is not yet
		// visible, so a recycled first header that already shows it skips the contact lookup.
		if (position == 0) {
			mDrawableBuilder = TextDrawable.builder().round();
			if (headerViewHolder.lyout_mynum.getVisibility() != View.VISIBLE) {
				headerViewHolder.lyout_mynum.setVisibility(View.VISIBLE);

				headerViewHolder.lyout_mynum.setBackgroundColor(Color
						.parseColor(Themehelper.back_color[0]));

				// A mynum of "0" means no profile has been saved, so the device's own line number
				// is tried instead.
				if (getpreferences_string(pref_keys.mynum).equalsIgnoreCase(
						"0")) {
					// number dont store
					TextDrawable ld = mDrawableBuilder.build(
							"MN", Color.parseColor(Themehelper.textdrawable_color[0]));
					headerViewHolder.img_myname.setImageDrawable(ld);
					ContentResolver cr = cntx.getContentResolver();
					TelephonyManager tMgr = (TelephonyManager) cntx
							.getSystemService(Context.TELEPHONY_SERVICE);
					// getLine1Number can return null; the length() call then throws and the catch
					// below shows the "MN" placeholder.
					String mPhoneNumber = tMgr.getLine1Number();
					Log.e("number", "" + mPhoneNumber);
					try {
						if (mPhoneNumber.length() == 0) {
							headerViewHolder.txt_mynum.setText("Add your number");
							TextDrawable placeholder = mDrawableBuilder
									.build("MN", Color.parseColor(Themehelper.textdrawable_color[0]));
							headerViewHolder.img_myname.setImageDrawable(placeholder);
						} else {
							headerViewHolder.txt_mynum.setText(mPhoneNumber);
							mobnumber = "" + mPhoneNumber;
							String[] PROJECTION = new String[] {
									ContactsContract.Data.DISPLAY_NAME,
									ContactsContract.Data._ID,
									ContactsContract.Data.PHOTO_URI };

							// PhoneLookup's filter URI matches contacts by this number. Each
							// matched row overwrites the name and image, so the last row in
							// display-name order wins.
							Uri uriphone = Uri.withAppendedPath(
									ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
									Uri.encode(mPhoneNumber));
							Cursor lookupCursor = cr.query(uriphone, PROJECTION, null,
									null, ContactsContract.Data.DISPLAY_NAME);
							if (lookupCursor.getCount() > 0) {
								while (lookupCursor.moveToNext()) {
									headerViewHolder.txt_myname.setText(lookupCursor
											.getString(lookupCursor
													.getColumnIndex(ContactsContract.Data.DISPLAY_NAME)));
									String photo = lookupCursor
											.getString(lookupCursor
													.getColumnIndex(ContactsContract.Data.PHOTO_URI));
									if (photo != null) {
										headerViewHolder.img_myname
												.setImageURI(Uri.parse(photo));
									} else {
										// With no photo, the avatar is the upper-cased first
										// character of the name just set, so "jane doe" gives "J".
										// An empty name throws here and falls to the catch below.
										TextDrawable initial = mDrawableBuilder
												.build(String
														.valueOf(
																(headerViewHolder.txt_myname
																		.getText()
																		.toString())
																		.charAt(0))
														.toUpperCase(), Color.parseColor(Themehelper.textdrawable_color[0]));
										headerViewHolder.img_myname
												.setImageDrawable(initial);
									}
								}
							} else {
								TextDrawable placeholder = mDrawableBuilder
										.build("MN", Color.parseColor(Themehelper.textdrawable_color[0]));
								headerViewHolder.img_myname
										.setImageDrawable(placeholder);
							}
							lookupCursor.close();
						}
					} catch (Exception ex) {
						Log.e("ex", "" + ex);
						TextDrawable placeholder = mDrawableBuilder
								.build("MN", Color.parseColor(Themehelper.textdrawable_color[0]));
						headerViewHolder.img_myname.setImageDrawable(placeholder);
					}
				} else {
					// mynum store
					headerViewHolder.txt_mynum
							.setText(getpreferences_string(pref_keys.mynum));
					// The stored profile is shown as is. The avatar takes the first letters of the
					// stored first and last names, so "ada" and "king" give "AK".
					mobnumber = getpreferences_string(pref_keys.mynum);
					fname = getpreferences_string(pref_keys.myfname);
					lname = getpreferences_string(pref_keys.mylname);
					headerViewHolder.txt_myname
							.setText(getpreferences_string(pref_keys.myfname) + " "
									+ getpreferences_string(pref_keys.mylname));
					TextDrawable ld = mDrawableBuilder.build(
							String.valueOf(
									getpreferences_string(pref_keys.myfname).charAt(0) +""
											+getpreferences_string(pref_keys.mylname).charAt(0)).toUpperCase(), Color.parseColor(Themehelper.textdrawable_color[0]));
					headerViewHolder.img_myname.setImageDrawable(ld);
				}
				// Tapping the panel opens a dialog to enter or edit the first name, last name and
				// number.
				headerViewHolder.lyout_mynum.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						final Dialog dialog = new Dialog(cntx);
						dialog.setContentView(R.layout.dialog_addprofile);
						dialog.setTitle("Personal Details");
						// set the custom dialog components - text, image and button
						final Button dialogButtonOk = (Button) dialog.findViewById(R.id.btn_done);
						final EditText edit_fname =(EditText) dialog.findViewById(R.id.edit_fname);
						final EditText edit_lname=(EditText) dialog.findViewById(R.id.edit_lname);
						final EditText edit_number =(EditText) dialog.findViewById(R.id.edit_number);
						Log.i("txt_myname",""+getpreferences_string(pref_keys.mynum));
						
						// Prefills from preferences only after a number has been shown or stored,
						// which is when mobnumber has left its "0" default.
						if(!mobnumber.equalsIgnoreCase("0")) {
							Log.i("edit_number",""+headerViewHolder.txt_mynum.getText().toString());
							Log.i("fname",""+fname);
							Log.i("lname",""+lname);
							edit_number.setText(getpreferences_string(pref_keys.mynum));
							edit_fname.setText(getpreferences_string(pref_keys.myfname));
							edit_lname.setText(getpreferences_string(pref_keys.mylname));
						}
						

						// Only the number field has this watcher, so the OK button's enabled state
						// changes only when the number is edited; the OK handler checks all three
						// fields again anyway.
						edit_number.addTextChangedListener(new TextWatcher() {

							@Override
							public void onTextChanged(CharSequence s, int start,
													  int before, int count) {
								if ((edit_fname.getText().toString().length() > 0)&&
										(edit_lname.getText().toString().length() >0)&&
										(edit_number.getText().toString().length()>0)) {
									dialogButtonOk.setEnabled(true);
								} else {
									dialogButtonOk.setEnabled(false);
								}
							}

							@Override
							public void beforeTextChanged(CharSequence s, int start,
														  int count, int after) {

							}

							@Override
							public void afterTextChanged(Editable s) {

							}
						});
						// Enables OK up front when all three fields already hold text from the
						// prefill.
						if ((edit_fname.getText().toString().length() > 0)&&
								(edit_lname.getText().toString().length() >0)&&
								(edit_number.getText().toString().length()>0)) {
							dialogButtonOk.setEnabled(true);
						}

						// Checks the fields in order: first name, last name, then number. The
						// first empty field gets focus and a toast, and nothing is saved.
						dialogButtonOk.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (edit_fname.getText().toString().length() == 0) {
									edit_fname.requestFocus();
									Toast.makeText(cntx, "Please enter firstname.", Toast.LENGTH_SHORT)
											.show();
								} else if (edit_lname.getText().toString().length() == 0) {
									edit_lname.requestFocus();
									Toast.makeText(cntx, "Please enter lastname.", Toast.LENGTH_SHORT).show();
								} else if (edit_number.getText().toString().length() == 0) {
									edit_number.requestFocus();
									Toast.makeText(cntx, "Please enter mobile number.", Toast.LENGTH_SHORT)
											.show();
								} else {
									// Saves all three values before updating the header, so a
									// later render of the first header takes the stored-profile
									// branch.
									SavePreferences(pref_keys.mynum,""+ edit_number.getText().toString());
									SavePreferences(pref_keys.myfname,""+ edit_fname.getText().toString());
									SavePreferences(pref_keys.mylname,""+ edit_lname.getText().toString());
									headerViewHolder.txt_mynum.setText(""
											+ edit_number.getText().toString());
									headerViewHolder.txt_myname.setText(""
											+ edit_fname.getText().toString() + " " +  edit_lname.getText().toString());
									// The avatar is the upper-cased first letters of the entered
									// names, so "ada" and "king" give "AK". The checks above
									// guarantee both names are non-empty.
									TextDrawable ld = mDrawableBuilder.build(
											String.valueOf(
													""+edit_fname.getText().toString().charAt(0) + edit_lname.getText().toString().charAt(0))
													.toUpperCase(), Color.parseColor(Themehelper.textdrawable_color[0]));
									headerViewHolder.img_myname.setImageDrawable(ld);
									// Hiding and reshowing the panel forces it to redraw with the
									// new values.
									headerViewHolder.lyout_mynum
											.setVisibility(View.GONE);
									headerViewHolder.lyout_mynum
											.setVisibility(View.VISIBLE);
									if ( ContactListFragment.getInstance() != null ) {
										ContactListFragment.getInstance().refereshAll(1);
									}


									// Hides the soft keyboard using the OK button's window token
									// before the dialog closes.
									if(v != null) {
										InputMethodManager imm = (InputMethodManager) cntx.getSystemService(Context.INPUT_METHOD_SERVICE);
										imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
									}

									dialog.dismiss();

								}
							}
						});

						dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface dialogInterface) {
							}
						});

						dialog.show();

					}

				});
			}

		} else {
			headerViewHolder.lyout_mynum.setVisibility(View.GONE);
		}

		// The stored dialer_theme string is parsed as an integer, and an unset value gives "0".
		// For example, "3" gives white header text on #50B1DD. Themes 7 through 12 share the
		// default's black text on #f2f2f2, and only theme 0 takes its background from Themehelper.
		switch (Integer.parseInt(getpreferences_string(pref_keys.dialer_theme))) {

		case 0:
			headerViewHolder.text.setTextColor(Color.parseColor("#000000"));
			headerViewHolder.lyout_sticky_back
					.setBackgroundColor(Color.parseColor(Themehelper.setting_back_color[0]));
			break;
		case 1:
			headerViewHolder.text.setTextColor(Color.parseColor("#000000"));
			headerViewHolder.lyout_sticky_back
					.setBackgroundColor(Color.parseColor("#ffffff"));
			break;
		case 2:
			headerViewHolder.text.setTextColor(Color.parseColor("#000000"));
			headerViewHolder.lyout_sticky_back
					.setBackgroundColor(Color.parseColor("#BEA54A"));
			break;
		case 3:
			headerViewHolder.text.setTextColor(Color.parseColor("#ffffff"));
			headerViewHolder.lyout_sticky_back
					.setBackgroundColor(Color.parseColor("#50B1DD"));
			break;
		case 4:
			headerViewHolder.text.setTextColor(Color.parseColor("#ffffff"));
			headerViewHolder.lyout_sticky_back
					.setBackgroundColor(Color.parseColor("#B72743"));
			break;
		case 5:
			headerViewHolder.text.setTextColor(Color.parseColor("#ffffff"));
			headerViewHolder.lyout_sticky_back
					.setBackgroundColor(Color.parseColor("#613D37"));
			break;
		case 6:
			headerViewHolder.text.setTextColor(Color.parseColor("#ffffff"));
			headerViewHolder.lyout_sticky_back
					.setBackgroundColor(Color.parseColor("#CF5E00"));
			break;
		case 7:
			headerViewHolder.text.setTextColor(Color.parseColor("#000000"));
			headerViewHolder.lyout_sticky_back
					.setBackgroundColor(Color.parseColor("#f2f2f2"));
			break;
		case 8:
			headerViewHolder.text.setTextColor(Color.parseColor("#000000"));
			headerViewHolder.lyout_sticky_back
					.setBackgroundColor(Color.parseColor("#f2f2f2"));
			break;
		case 9:
			headerViewHolder.text.setTextColor(Color.parseColor("#000000"));
			headerViewHolder.lyout_sticky_back
					.setBackgroundColor(Color.parseColor("#f2f2f2"));
			break;
		case 10:
			headerViewHolder.text.setTextColor(Color.parseColor("#000000"));
			headerViewHolder.lyout_sticky_back
					.setBackgroundColor(Color.parseColor("#f2f2f2"));
			break;
		case 11:
			headerViewHolder.text.setTextColor(Color.parseColor("#000000"));
			headerViewHolder.lyout_sticky_back
					.setBackgroundColor(Color.parseColor("#f2f2f2"));
			break;
		case 12:
			headerViewHolder.text.setTextColor(Color.parseColor("#000000"));
			headerViewHolder.lyout_sticky_back
					.setBackgroundColor(Color.parseColor("#f2f2f2"));
			break;
		default:
			headerViewHolder.text.setTextColor(Color.parseColor("#000000"));
			headerViewHolder.lyout_sticky_back
					.setBackgroundColor(Color.parseColor("#f2f2f2"));
		}

		return convertView;
	}
	public void showInputDialog( String title_name) {
	}

	/**
	 * Writes to the same "pref" file the getters read. commit() writes synchronously, so the value
	 * is stored before the header views are updated.
	 */
	private void SavePreferences(String key, String value) {
		SharedPreferences sharedPreferences = cntx.getSharedPreferences(
				"pref", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(key, value);
		editor.commit();
	}
	/**
	 * Caches the header's letter view and the my-number panel views so recycled headers skip
	 * findViewById.
	 */
	class HeaderViewHolder {
		TextView text;

		TextView txt_mynum;
		TextView txt_myname;
		ImageView img_myname;
		RelativeLayout lyout_sticky_back;
		RelativeLayout lyout_mynum ;
	}

	/**
	 * Rows for which shouldBeGrouped is true get a zero-size, untagged placeholder view, which
	 * makes bindView skip them. All other rows inflate the contact item and tag it with a
	 * ViewHolder.
	 */
	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		// Group/Section item
		final View view;

		if ( shouldBeGrouped(cursor) ) {

			view = new View(context);
			view.setLayoutParams(new AbsListView.LayoutParams(0,0));
		} else {

			view = LayoutInflater.from(context).inflate(R.layout.contact_list_item, null);
			final ViewHolder holder = new ViewHolder(view);
			view.setTag(holder);
		}
		return view;
	}

	/**
	 * Looks up the row's views once per inflated item so bindView can reuse them.
	 */
	class ViewHolder {
		public final TextView contactName;
		public final TextView id;
		View view_setting;
		public final ImageView img_info;
		public ViewHolder(View view) {
			contactName = (TextView) view.findViewById(android.R.id.text1);
			id = (TextView) view.findViewById(R.id.txt_id);
			view_setting = (View) view.findViewById(R.id.view_setting);
			img_info = (ImageView) view.findViewById(R.id.img_info);
		}
	}

	/**
	 * Returns the first row whose name starts with the given letter, or -1 if none does. "#"
	 * always maps to row 0. Rows with a null or empty name compare as "" and never match.
	 */
	public int getPositionForSection(String alphabet) {
	// Scans rows linearly from the top, so each call costs one pass over the cursor. It leaves the
	// cursor on the matching row. For example, with rows "Adam" and "bob", the letter "B" returns
	// 1.
	if(!alphabet.equals("#")) {
	for(int i = 0; i < getCount(); i++) {
	cur.moveToPosition(i);
	String str = cur.getString(DISPLAY_NAME);
	str = (str == null || str.isEmpty()) ? "" : (("" + str.toString().toUpperCase().charAt(0)));
	if(str.equalsIgnoreCase(alphabet))
	return i;
	}
	return -1;
	} else {
	return 0;
	}
	}

	/**
	 * Returns 0 when there is no cursor or when the indexer throws.
	 */
	@Override
	public int getSectionForPosition(int position) {
	if(getCursor() != null) {
	try {
		return mIndexer.getSectionForPosition(position);
	} catch (Exception e) { }
	}
	return 0;
	}

	/**
	 * The sections are the characters of the alphabet_section resource handed to the indexer.
	 */
	@Override
	public Object[] getSections() {
	return mIndexer.getSections();
	}

	/**
	 * Every section index maps to row 0; lookup by letter goes through the String overload above.
	 */
	@Override
	public int getPositionForSection(int sectionIndex) {
	return 0;
	}
}
