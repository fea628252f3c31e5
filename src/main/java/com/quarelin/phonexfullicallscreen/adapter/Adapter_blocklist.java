/*
 * Lists blocked phone numbers in a swipe-menu list, showing for each entry its id, its number, the
 * matching contact name (or "Unknown") and a round contact photo or a coloured initial. getView
 * fills a new ViewHolder into the shared holder field and then calls retrieveContactPhoto and
 * setdialertheme, which both read that field, so they act only on the row being built and must run
 * after it is filled. Contact data comes from two ContactsContract queries: a phone lookup for the
 * name and lookup key, then the phone table for photo URIs. The delete icon only opens the row's
 * swipe menu.
 */
package com.quarelin.phonexfullicallscreen.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.PhoneLookup;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.quarelin.phonexfullicallscreen.R;
import com.quarelin.phonexfullicallscreen.helpers.Themehelper;
import com.quarelin.phonexfullicallscreen.helpers.Util;
import com.quarelin.phonexfullicallscreen.helpers.blocklisthelper;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

public class Adapter_blocklist extends BaseAdapter {
	private Activity activity;
	/**
	 * Backing list; the constructor swaps in the caller's own list, so changes the caller makes to
	 * that list show up after the next notify.
	 */
	ArrayList<blocklisthelper> _Blocklist = new ArrayList<blocklisthelper>();
	/**
	 * Static, so every instance uses the inflater from the most recently constructed adapter.
	 */
	private static LayoutInflater inflater = null;
	private TextDrawable.IBuilder _mDrawableBuilder;
	/**
	 * Holder of the row currently being bound; retrieveContactPhoto and setdialertheme read it
	 * instead of taking it as a parameter.
	 */
	ViewHolder holder;

	public Adapter_blocklist(Activity a, ArrayList<blocklisthelper> _to_Blocklist) {
		_Blocklist = _to_Blocklist;
		activity = a;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		_mDrawableBuilder = TextDrawable.builder().round();
	}

	public int getCount() {
		return _Blocklist.size();
	}

	/**
	 * Returns the position itself, not the blocklisthelper, so callers needing the entry must
	 * index the list.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("DefaultLocale")
	public View getView(final int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		// Inflates only when no recycled row is given; the views are looked up again on every call
		// because the holder is not kept as a tag.
		if (convertView == null)
			vi = inflater.inflate(R.layout.list_data_format, null);
		holder = new ViewHolder();
		blocklisthelper blocklist = _Blocklist.get(position);
		holder.main = (RelativeLayout) vi.findViewById(R.id.main);
		holder.tvname = (TextView) vi.findViewById(R.id.name);
		holder.id = (TextView) vi.findViewById(R.id.id);
		holder.mob = (TextView) vi.findViewById(R.id.mob);
		holder.type = (TextView) vi.findViewById(R.id.type);
		holder.delete = (ImageView) vi.findViewById(R.id.delete);
		holder.img_call = (ImageView) vi.findViewById(R.id.img_call_fav);
		holder.img1 = (ImageView) vi.findViewById(R.id.img_con1);
					holder.info = (ImageView) vi.findViewById(R.id.info);
					
					holder.id.setText(blocklist.getId());
					try
					{
					// The name is set before the photo lookup because every fallback in
					// retrieveContactPhoto draws the first character of this text; "Unknown" keeps
					// it non-empty when no contact matches.
					String name = getContactName(activity,blocklist.getNumber());
					if(name==null){
						holder.tvname.setText("Unknown");
						}else{
							holder.tvname.setText(name);
						}}catch(NullPointerException e)
					{
						holder.tvname.setText("Unknown");
					}
					holder.mob.setText(blocklist.getNumber());
					holder.mob.setVisibility(convertView.VISIBLE);	
					holder.info.setVisibility(convertView.GONE);
					// Runs up to three content-provider queries plus an image decode on the
					// calling thread for each row bound.
					retrieveContactPhoto(blocklist.getNumber());
					// The position is captured at bind time; parent must be a SwipeMenuListView or
					// the cast throws ClassCastException.
					holder.delete.setOnClickListener(new View.OnClickListener() {
			            @Override
			            public void onClick(View view) {
			            		Log.e("delete", "clicked");
			              ((SwipeMenuListView) parent).smoothOpenMenu(position);
						}
			        });
		setdialertheme();
		return vi;
	}

	/**
	 * Returns the display name of the first contact whose number matches, or null when the
	 * provider gives no cursor or no row; the cursor is closed before returning.
	 */
	public static String getContactName(Context context, String phoneNumber) {
	    ContentResolver cr = context.getContentResolver();
	    // Uri.encode escapes characters such as plus and space so the number stays one path
	    // segment, e.g. "+1 555" becomes "%2B1%20555".
	    Uri uri = Uri.withAppendedPath(
	            ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
	    Cursor cursor = cr.query(uri,
	            new String[] { ContactsContract.PhoneLookup.DISPLAY_NAME }, null, null, null);
	    if (cursor == null) {
	        return null;
	    }
	    String contactName = null;
	    if (cursor.moveToFirst()) {
	        contactName = cursor.getString(cursor
	                .getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
	    }
	    if (cursor != null && !cursor.isClosed()) {
	        cursor.close();
	    }
	    return contactName;
	}

	/**
	 * Sets holder.img1 for the number: finds the contact's lookup key, reads its photo URIs, then
	 * decodes and rounds the image; the failure paths draw a round initial from the name text in
	 * the first theme text-drawable colour.
	 */
	private void retrieveContactPhoto(String number) {
		String lookupKey = "";
		try {
			Uri personUri = Uri.withAppendedPath(
					ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
					Uri.encode(number));
			Cursor cursor = activity.getContentResolver().query(
					personUri,

					new String[] { PhoneLookup.DISPLAY_NAME,
							PhoneLookup.LOOKUP_KEY }, null, null, null);

			if (cursor.moveToFirst()) {
				cursor.moveToFirst();
				lookupKey = cursor.getString(cursor
						.getColumnIndex(PhoneLookup.LOOKUP_KEY));
			}
			cursor.close();

			// When no contact matched, lookupKey is still the initial literal and this block is
			// skipped, leaving img1 unchanged.
			if (lookupKey != "") {
				Bitmap photo = null;
				ContentResolver cr = activity.getContentResolver();
				String[] projection = {
						ContactsContract.CommonDataKinds.Phone.PHOTO_URI,
						ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI };

				Cursor cur = cr
						.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
								projection,
								ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY
										+ "=?", new String[] { lookupKey }, null);
				String contentURI = null;
				String contentThumbnailURI = null;
				// If several phone rows share the lookup key, the last row's URIs are the ones
				// kept.
				while (cur.moveToNext()) {
					contentURI = cur
							.getString(cur
									.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_URI));
					contentThumbnailURI = cur
							.getString(cur
									.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI));
				}
				String img;
				// The full-size photo URI is preferred; the thumbnail is used only when the full
				// one is null.
				if (contentURI == null)
					img = contentThumbnailURI;
				else
					img = contentURI;
				cur.close();
				// A stored text "null" goes straight to the initial; a real null makes this call
				// throw NullPointerException, which the outer catch turns into the same initial.
				if (!img.equalsIgnoreCase("null")) {
					try {
						photo = roundbmp(MediaStore.Images.Media.getBitmap(
								activity.getContentResolver(),
								Uri.parse(img)));
						holder.img1.setImageBitmap(photo);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
						_mDrawableBuilder = TextDrawable.builder().round();
						// The initial comes from the name text set earlier in getView, so an
						// unmatched number shows "U".
						TextDrawable drawable = _mDrawableBuilder.build(String.valueOf(holder.tvname.getText().toString().charAt(0)), Color.parseColor(Themehelper.textdrawable_color[0]));
						holder.img1.setImageDrawable(drawable);
					} catch (IOException e) {
						e.printStackTrace();
						_mDrawableBuilder = TextDrawable.builder().round();
						TextDrawable drawable = _mDrawableBuilder.build(String.valueOf(holder.tvname.getText().toString().charAt(0)), Color.parseColor(Themehelper.textdrawable_color[0]));
						holder.img1.setImageDrawable(drawable);
					}
				} else {
					_mDrawableBuilder = TextDrawable.builder().round();
					TextDrawable drawable = _mDrawableBuilder.build(String.valueOf(holder.tvname.getText().toString().charAt(0)), Color.parseColor(Themehelper.textdrawable_color[0]));
					holder.img1.setImageDrawable(drawable);
				}
			}

		} catch (Exception e) {
			// Catches any other exception, including a null cursor or an unparseable colour, draws
			// the initial and logs the exception at info level with an empty tag.
			_mDrawableBuilder = TextDrawable.builder().round();
			TextDrawable drawable = _mDrawableBuilder.build(String.valueOf(holder.tvname.getText().toString().charAt(0)), Color.parseColor(Themehelper.textdrawable_color[0]));
			holder.img1.setImageDrawable(drawable);
			Log.i("", "" + e);
		}
	}

	/**
	 * A new holder is made on each getView call and is not reused across calls.
	 */
	public class ViewHolder {
		RelativeLayout main;
		TextView tvname, mob, type,id;
		ImageView img1, img_call, delete, info;
	}

	/**
	 * Colours the name and number text and sets the call icon tinted with the info icon colour;
	 * Color.parseColor throws IllegalArgumentException if a theme string is not a valid colour.
	 */
	private void setdialertheme() {
		holder.tvname.setTextColor(Color.parseColor(Themehelper.text_color[0]));
		holder.mob.setTextColor(Color.parseColor(Themehelper.text_color[0]));
		Bitmap src = Util.changeImageColor(
				Util.convertDrawableToBitmap(activity.getResources().getDrawable(
						R.drawable.info)), Color.parseColor(Themehelper.info_icon_color[0]));
		src = Util.changeImageColor(
				Util.convertDrawableToBitmap(activity.getResources().getDrawable(
						R.drawable.callc)), Color.parseColor(Themehelper.info_icon_color[0]));
		holder.img_call.setImageBitmap(src);

	}

	/**
	 * Reads a string from the private "pref" preferences, giving "0" when the key is absent.
	 */
	private String getpreferences(String txt) {
		SharedPreferences prefs = activity.getSharedPreferences("pref", Context.MODE_PRIVATE);
		return prefs.getString(txt, "0");
	}
	/**
	 * Crops the bitmap to a circle on a transparent canvas: the filled circle marks the kept area
	 * and SRC_IN keeps only photo pixels drawn over it. For a 96x80 photo the output is 110x93,
	 * the circle is centred at (52,44) with radius min(40,48)=40, and the photo is drawn at offset
	 * (4,4).
	 */
	private Bitmap roundbmp(Bitmap bitmap) {
		  final int width = bitmap.getWidth();
		  final int height = bitmap.getHeight();
		  final int radius = Math.min(height / 2, width / 2);

		  final Bitmap output = Bitmap.createBitmap(width + 14, height + 13,
		                                            Bitmap.Config.ARGB_8888);
		  final Paint paint = new Paint();
		  paint.setAntiAlias(true);
		  final Canvas canvas = new Canvas(output);
		  canvas.drawARGB(0, 0, 0, 0);
		  paint.setStyle(Paint.Style.FILL);
		  canvas.drawCircle(width / 2 + 4, height / 2 + 4, radius, paint);
		  // Must follow the circle fill, since SRC_IN keeps source pixels only where the
		  // destination is already opaque.
		  paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		  canvas.drawBitmap(bitmap, 4, 4, paint);
		  paint.setXfermode(null);
		  paint.setStyle(Paint.Style.STROKE);
		  // The stroke colour has zero alpha, so this outline leaves the result's pixels
		  // unchanged.
		  paint.setColor(0x00000000);
		  paint.setStrokeWidth(1);
		  canvas.drawCircle(width / 2 + 4, height / 2 + 4, radius, paint);
		  return output;
	}
}
