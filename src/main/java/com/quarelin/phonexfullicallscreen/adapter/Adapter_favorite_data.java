/*
 * Lists favourite contacts held as string maps with keys name, img, number, type and id, showing
 * each with a round photo or a coloured initial. getView fills a new ViewHolder into the shared
 * _holder field and then calls setdialertheme, which colours that same holder, so the two must run
 * in that order. The info icon opens FavoriteFullInfo with the row's values as extras, and the
 * delete icon opens the row's swipe menu. The constructor also initialises the shared ImageLoader
 * and builds its display options.
 */
package com.quarelin.phonexfullicallscreen.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.quarelin.phonexfullicallscreen.FavoriteFullInfo;
import com.quarelin.phonexfullicallscreen.R;
import com.quarelin.phonexfullicallscreen.helpers.Themehelper;
import com.quarelin.phonexfullicallscreen.helpers.Util;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class Adapter_favorite_data extends BaseAdapter {
	private Activity activity;
	/**
	 * _contacts is the caller's list, shown directly; _mAllData is a shallow copy taken at
	 * construction, so later additions or removals in _contacts do not reach it.
	 */
	private ArrayList<HashMap<String, String>> _contacts, _mAllData;
	/**
	 * Static, so every instance uses the inflater from the most recently constructed adapter.
	 */
	private static LayoutInflater inflater = null;
	ViewHolder _holder;
	private com.amulyakhare.textdrawable.TextDrawable.IBuilder _mDrawableBuilder;
	private ColorGenerator _mColorGenerator = ColorGenerator.MATERIAL;
	int _flag;
	/**
	 * Singleton from ImageLoader.getInstance, initialised in each constructor with the default
	 * configuration.
	 */
	public ImageLoader _imageLoader;
	DisplayImageOptions _options;

	public Adapter_favorite_data(ArrayList<HashMap<String, String>> _to_contacts,
			Activity a) {
		_contacts = _to_contacts;
		activity = a;
		// Assigns the field to itself, so _flag stays 0 and the delete icon is never made visible
		// in getView.
		_flag = _flag;
		_mAllData = (ArrayList) _contacts.clone();
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		_mDrawableBuilder = com.amulyakhare.textdrawable.TextDrawable.builder().round();
		_imageLoader = ImageLoader.getInstance();
		_imageLoader.init(ImageLoaderConfiguration.createDefault(a));
		// Shows R.drawable.unknown while loading, caches in memory and on disk, honours EXIF
		// orientation and decodes to RGB_565 at two bytes per pixel.
		_options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.unknown).cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	public int getCount() {
		return _contacts.size();
	}

	/**
	 * Returns the position itself, not the contact map.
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
		if (convertView == null)
			vi = inflater.inflate(R.layout.list_data_format, null);
		_holder = new ViewHolder();
		HashMap<String, String> contact = new HashMap<String, String>();
		contact = _contacts.get(position);
		// Each value is null when the map lacks that key; name must be non-empty wherever its
		// first character is drawn.
		final String name = contact.get("name");
		final String img = contact.get("img");
		final String num = contact.get("number");
		final String tp = contact.get("type");
		final String id = contact.get("id");
		_holder.main = (RelativeLayout) vi.findViewById(R.id.main);
		_holder.tvname = (TextView) vi.findViewById(R.id.name);
		_holder.id = (TextView) vi.findViewById(R.id.id);
		_holder.mob = (TextView) vi.findViewById(R.id.mob);
		_holder.type = (TextView) vi.findViewById(R.id.type);
		_holder.info = (ImageView) vi.findViewById(R.id.info);
		_holder.delete = (ImageView) vi.findViewById(R.id.delete);
		_holder.img_call = (ImageView) vi.findViewById(R.id.img_call_fav);
		// Only a flag of 1 changes visibility; otherwise the delete icon keeps whatever state the
		// layout or a recycled row left.
		if (_flag == 1)
			_holder.delete.setVisibility(vi.VISIBLE);
		_holder.img1 = (ImageView) vi.findViewById(R.id.img_con1);
		_holder.id.setText(id);
		_holder.tvname.setText(name);
		_holder.mob.setText(num);
		_holder.type.setText(tp);
		// With a photo URI, a load failure is logged and the name's first character is drawn
		// instead. Without one, the name's first character is drawn too, which needs a non-empty
		// name.
		if (img != null) {
			Bitmap photo;
			try {
				// The image is decoded synchronously on the calling thread, then cropped round by
				// roundbmp.
				photo = roundbmp(MediaStore.Images.Media.getBitmap(activity.getContentResolver(), Uri.parse(img)));
				_holder.img1.setImageBitmap(photo);

			} catch (FileNotFoundException e) {
				e.printStackTrace();
				_holder.img1.setImageDrawable(_mDrawableBuilder.build(
						String.valueOf(name.charAt(0)), Color.parseColor(Themehelper.textdrawable_color[0])));
			} catch (IOException e) {
				e.printStackTrace();
				_holder.img1.setImageDrawable(_mDrawableBuilder.build(
						String.valueOf(name.charAt(0)), Color.parseColor(Themehelper.textdrawable_color[0])));
			}
		} else {
			// Reads the same "name" entry as name above.
			String initialSource = contact.get("name");
			com.amulyakhare.textdrawable.TextDrawable drawable = _mDrawableBuilder.build(
					String.valueOf(initialSource.charAt(0)), Color.parseColor(Themehelper.textdrawable_color[0]));
			_holder.img1.setImageDrawable(drawable);

		}
		// The listener captures this row's final values, so each row opens its own contact; img
		// may travel as a null extra.
		_holder.info.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				Intent i = new Intent(activity, FavoriteFullInfo.class);
				i.putExtra("id", id);
				i.putExtra("name", name);
				i.putExtra("img", img);
				i.putExtra("num", num);
				i.putExtra("type", tp);
				activity.startActivity(i);
				// Slides the new screen in from the right while the list leaves to the left.
				activity.overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_out_left);

			}
		});
		// As in the block list, the tap only opens the swipe menu at the captured position; parent
		// must be a SwipeMenuListView or the cast throws ClassCastException.
		_holder.delete.setOnClickListener(new View.OnClickListener() {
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
	 * Holds one row's views for a single getView call; it is not stored as a tag, so lookups
	 * repeat on recycled rows.
	 */
	public class ViewHolder {
		RelativeLayout main;
		TextView tvname, mob, type, id;
		ImageView img1, img_call, delete, info;
		TextView letter;
		TextView img_str;
	}

	/**
	 * Tints the info icon with the info icon colour and the call icon with the info text colour,
	 * and colours the name and type text; the number keeps its layout colour.
	 */
	private void setdialertheme() {
		_holder.tvname.setTextColor(Color.parseColor(Themehelper.text_color[0]));
		_holder.type.setTextColor(Color.parseColor(Themehelper.text_color[0]));
		Bitmap infoIcon = Util.changeImageColor(
				Util.convertDrawableToBitmap(activity.getResources().getDrawable(
						R.drawable.info)), Color.parseColor(Themehelper.info_icon_color[0]));
		_holder.info.setImageBitmap(infoIcon);
		Bitmap callIcon = Util.changeImageColor(
				Util.convertDrawableToBitmap(activity.getResources().getDrawable(
						R.drawable.callc)), Color.parseColor(Themehelper.info_text_color[0]));
		_holder.img_call.setImageBitmap(callIcon);

	}

	/**
	 * Reads a string from the private "pref" preferences, giving "0" when the key is absent.
	 */
	private String getpreferences(String txt) {
		SharedPreferences prefs = activity.getSharedPreferences("pref", Context.MODE_PRIVATE);
		return prefs.getString(txt, "0");
	}

	/**
	 * Same circular crop as the block list: a 100x100 photo gives a 114x113 output with the circle
	 * centred at (54,54), radius 50, and the photo drawn at offset (4,4).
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
		  paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		  canvas.drawBitmap(bitmap, 4, 4, paint);
		  paint.setXfermode(null);
		  paint.setStyle(Paint.Style.STROKE);
		  paint.setColor(0x00000000);
		  paint.setStrokeWidth(1);
		  canvas.drawCircle(width / 2 + 4, height / 2 + 4, radius, paint);
		  return output;
		}
}
