/*
 * Pages through a fixed array of drawable resource IDs for a ViewPager, one ImageView page per
 * entry. instantiateItem inflates pager_item, shows the image at that index, adds the page to the
 * container and returns the view itself as the page key. isViewFromObject matches that key by
 * identity, and destroyItem removes the same view.
 */
package com.quarelin.phonexfullicallscreen.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quarelin.phonexfullicallscreen.R;

public class Pager_adapter_finger extends PagerAdapter
{
	int flag;
	int[] _imgs;
	private Activity _context;

	public Pager_adapter_finger(Activity _context, int[] imgs) {
		this._context = _context;
		this._imgs = imgs;
	}

	@Override
	public int getCount() {
		// A null array yields no pages.
		return _imgs != null ? _imgs.length : 0;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == (object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		LayoutInflater inflater = (LayoutInflater) _context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		ViewHolderItem holder = null;

		View view = new View(_context);
		view = inflater.inflate(R.layout.pager_item, null);

		holder = new ViewHolderItem();

		holder.img_banner = (ImageView) view.findViewById(R.id.img_baner);

		view.setTag(holder);

		// Position stays below getCount, so it always indexes within _imgs.
		holder.img_banner.setImageResource(_imgs[position]);

		container.addView(view);

		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	static class ViewHolderItem {
		ImageView img_banner;
	}
}
