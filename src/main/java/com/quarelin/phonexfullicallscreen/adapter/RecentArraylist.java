/*
 * Renders each RecentCallGroup as a recents row showing the name, plus the call count when the
 * group holds more than one call, and the number, number-type label, a relative day with time, and
 * a direction icon. The info icon opens Callfullinfo with the group's id, the name, the number and
 * the type label. Contact names come from Call_container and are cached per number for the life of
 * the adapter. Rows are recycled through Holder, so getView resets every view it touches,
 * including the delete control's visibility and listener, on each bind.
 */
package com.quarelin.phonexfullicallscreen.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.quarelin.phonexfullicallscreen.Callfullinfo;
import com.quarelin.phonexfullicallscreen.R;
import com.quarelin.phonexfullicallscreen.helpers.RecentCallGroup;
import com.quarelin.phonexfullicallscreen.service.Call_container;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * The recents list: one row per RecentCallGroup. Mode 1 shows plain rows; mode 0 (Edit) adds a
 * delete control to each row that opens the row's swipe menu. getItem returns the group.
 */
public class RecentArraylist extends BaseAdapter
{

	/**
	 * Kept by reference, so the caller's later changes to the list appear after
	 * notifyDataSetChanged.
	 */
	ArrayList<RecentCallGroup> _Alllist;
	Context _context;
	/**
	 * Fixed at construction; only 0 shows the delete control, and any other value gives plain
	 * rows.
	 */
	int _mode;
	/**
	 * Used only to open a row's swipe menu from the delete control in mode 0.
	 */
	SwipeMenuListView _listview;
	LayoutInflater inflater;
	/**
	 * Key is the number, or "" when missing; a stored null means the lookup found no contact, and
	 * containsKey keeps it from being repeated.
	 */
	HashMap<String, String> _names = new HashMap<String, String>();

	public RecentArraylist(Context context, ArrayList<RecentCallGroup> list, int mode, SwipeMenuListView listview)
	{
		this._context = context;
		this._Alllist = list;
		this._mode = mode;
		this._listview = listview;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount()
	{
		return _Alllist.size();
	}

	@Override
	public Object getItem(int position)
	{
		return _Alllist.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The position is used as the id, so ids are not stable across list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		Holder holder;
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.recent_list_item, parent, false);
			holder = new Holder();
			holder.delete = (TextView) convertView.findViewById(R.id.txt_delete);
			holder.img_type = (ImageView) convertView.findViewById(R.id.img_type);
			holder.name = (TextView) convertView.findViewById(R.id.txt_name);
			holder.type = (TextView) convertView.findViewById(R.id.txt_type);
			holder.date = (TextView) convertView.findViewById(R.id.txt_date);
			holder.info = (ImageView) convertView.findViewById(R.id.img_info);
			holder.mob = (TextView) convertView.findViewById(R.id.mob);
			convertView.setTag(holder);
		}
		else
		{
			holder = (Holder) convertView.getTag();
		}

		final RecentCallGroup group = _Alllist.get(position);
		// A null number becomes "", so the cache key and the length checks below never see null.
		final String number = group.getNUMBER() == null ? "" : group.getNUMBER();
		String contactName = getContactName(number);
		final String name;
		final String contact_type;
		if (contactName != null)
		{
			name = contactName;
			contact_type = getTypeLabel(group.getCACHED_NUMBER_TYPE());
		}
		else
		{
			// With no contact, the number itself is shown; for example "5550100" shows as
			// "5550100", and an empty number shows as "Unknown".
			name = number.length() > 0 ? number : "Unknown";
			contact_type = "Unknown";
		}

		// For example, a group of 3 calls from a contact named Alice shows "Alice (3)", and a
		// single call shows just "Alice".
		holder.name.setText(group.getCOUNT() > 1 ? name + " (" + group.getCOUNT() + ")" : name);
		holder.mob.setText(number);
		holder.type.setText(contact_type);
		holder.date.setText(getDateLabel(group.getDATE()));

		// "1" incoming, "2" outgoing, "3" missed (shown in red); any other type gets the incoming
		// icon.
		String type = group.getTYPE();
		if ("2".equals(type))
		{
			holder.img_type.setImageResource(R.drawable.ic_list_outgoing);
		}
		else if ("3".equals(type))
		{
			holder.img_type.setImageResource(R.drawable.ic_missedcall);
		}
		else
		{
			holder.img_type.setImageResource(R.drawable.ic_list_incoming);
		}
		// Set on every bind because a recycled row may still carry the red colour from a missed
		// call.
		holder.name.setTextColor(Color.parseColor("3".equals(type) ? "#FD6651" : "#4A4A4A"));

		holder.info.setImageResource(R.drawable.info);
		holder.info.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				Intent intent = new Intent(_context, Callfullinfo.class);
				intent.putExtra("id", group.get_ID());
				intent.putExtra("name", name);
				intent.putExtra("num", number);
				intent.putExtra("contact_type", contact_type);
				// Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK,
				// and the transition can only be overridden on an Activity.
				if (!(_context instanceof Activity))
				{
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				_context.startActivity(intent);
				if (_context instanceof Activity)
				{
					((Activity) _context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				}
			}
		});

		if (_mode == 0)
		{
			holder.delete.setVisibility(View.VISIBLE);
			holder.delete.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					_listview.smoothOpenMenu(position);
				}
			});
		}
		else
		{
			holder.delete.setVisibility(View.GONE);
			// Cleared so a recycled row from edit mode does not keep a listener that opens a stale
			// position's menu.
			holder.delete.setOnClickListener(null);
		}

		return convertView;
	}

	/**
	 * The contact's name for the number (service/Call_container's lookup), or null when it is no
	 * contact or contacts can't be read. Looked up once per number for the life of the adapter.
	 */
	private String getContactName(String number)
	{
		if (!_names.containsKey(number))
		{
			// An empty number is cached as null without asking Call_container.
			_names.put(number, number.length() > 0 ? Call_container.getContactName(_context, number) : null);
		}
		return _names.get(number);
	}

	/**
	 * The label of a cached number type ("Mobile", "Home", ...); "Mobile" when it is missing or not
	 * a number.
	 */
	private String getTypeLabel(String cachedNumberType)
	{
		try
		{
			// A null or non-numeric value throws here and falls through to "Mobile"; "2"
			// (Phone.TYPE_MOBILE) gives the platform's "Mobile" label, and "1" gives "Home".
			int type = Integer.parseInt(cachedNumberType);
			return _context.getResources().getString(ContactsContract.CommonDataKinds.Phone.getTypeLabelResource(type));
		}
		catch (Exception e)
		{
			return "Mobile";
		}
	}

	/**
	 * "Today", "Yesterday", the weekday within the last week, else the date; then the time.
	 */
	@SuppressLint("SimpleDateFormat")
	private String getDateLabel(String date)
	{
		// The date is epoch milliseconds as text; a null or non-numeric value throws, and nothing
		// here catches it.
		long timestamp = Long.parseLong(date);
		String time = new SimpleDateFormat("hh:mm a").format(new Date(timestamp));
		Calendar day = startOfDay(timestamp);
		Calendar today = startOfDay(System.currentTimeMillis());
		String label;
		// Days are compared at midnight; a call at or after today's midnight, including a future
		// time, is "Today". The checks then move back 1 day for "Yesterday" and 5 more, to 6 days
		// back, for the weekday. A call 3 days ago shows its weekday name, and one 7 days ago
		// shows as dd-MMM-yyyy.
		if (!day.before(today))
		{
			label = "Today";
		}
		else
		{
			today.add(Calendar.DAY_OF_MONTH, -1);
			if (!day.before(today))
			{
				label = "Yesterday";
			}
			else
			{
				today.add(Calendar.DAY_OF_MONTH, -5);
				label = new SimpleDateFormat(day.before(today) ? "dd-MMM-yyyy" : "EEEE").format(new Date(timestamp));
			}
		}
		return label + " " + time;
	}

	/**
	 * Clears the time fields in the default time zone, so the before checks compare calendar days
	 * only.
	 */
	private static Calendar startOfDay(long millis)
	{
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(millis);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return cal;
	}

	/**
	 * Caches the row's view lookups on the row via setTag, so recycled rows skip findViewById.
	 */
	public class Holder
	{
		TextView delete, name, type, date, mob;
		ImageView img_type, info;
	}
}
