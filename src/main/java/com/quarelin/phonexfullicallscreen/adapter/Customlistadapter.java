/*
 * Builds each row of a recent-calls list from a list of RecentCallEntry objects: the number, an
 * icon chosen by the call type, and a line that joins a number-type label, a relative day and the
 * time. getView reads every field straight from the entry at the given position. daysBetween and
 * getDatePart turn the entry's date and today into whole days, so 0 reads "Today", 1 reads
 * "Yesterday" and anything else shows the weekday name. The list is held as passed in, and
 * getCount follows its size.
 */
package com.quarelin.phonexfullicallscreen.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarelin.phonexfullicallscreen.CallHistory;
import com.quarelin.phonexfullicallscreen.R;
import com.quarelin.phonexfullicallscreen.helpers.RecentCallEntry;
import com.quarelin.phonexfullicallscreen.helpers.Util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class Customlistadapter extends BaseAdapter
{

	/**
	 * Entries shown by the list; the constructor replaces this default with the caller's list, so
	 * row count and content follow that list.
	 */
	ArrayList<RecentCallEntry> _Alllist = new ArrayList<RecentCallEntry>();
	Context _context;
	LayoutInflater inflater;

	/**
	 * The CallHistory activity serves as the Context used to get the layout inflater and, later,
	 * string resources.
	 */
	public Customlistadapter(CallHistory callHistory, ArrayList<RecentCallEntry> _listCallLogs)
	{
		this._Alllist = _listCallLogs;
		this._context = callHistory;
		inflater = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public int getCount()
	{
		return _Alllist.size();
	}

	@Override
	public Object getItem(int position)
	{
		return position;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{


		Holder holder = new Holder();
		convertView = inflater.inflate(R.layout.history_item, null);
		holder.number = (TextView) convertView.findViewById(R.id.txt_number);
		holder.txt_type_date = (TextView) convertView.findViewById(R.id.txt_type_date);
		holder.img_type = (ImageView) convertView.findViewById(R.id.img_type);
		holder.number.setText(_Alllist.get(position).getNUMBER());



		convertView.setTag(holder);
		String type = _Alllist.get(position).getTYPE();

		// Type "1" picks the incoming icon, "2" the outgoing icon and "3" the missed-call icon;
		// any other code falls back to the incoming icon.
		if (type.equals("1"))
		{
			holder.img_type.setImageResource(R.drawable.ic_list_incoming);
		}
		else if (type.equals("2"))
		{
			holder.img_type.setImageResource(R.drawable.ic_list_outgoing);
		}
		else if (type.equals("3"))
		{
			holder.img_type.setImageResource(R.drawable.ic_missedcall);
		}
		else
		{
			holder.img_type.setImageResource(R.drawable.ic_list_incoming);
		}

		String phone_type = "Mobile";

		// Any failure, such as a non-numeric cached type or a missing label resource, falls back
		// to "Mobile"; otherwise the platform's localized label for that phone type is used.
		try
		{
			int typephno = Integer.parseInt(_Alllist.get(position).getCACHED_NUMBER_TYPE());
			phone_type = _context.getResources().getString(ContactsContract.CommonDataKinds.Phone.getTypeLabelResource(typephno));
		}
		catch (Exception ex)
		{
			phone_type = "Mobile";
		}

		Calendar c = Calendar.getInstance();
		// DATE is read as epoch milliseconds; a non-numeric value throws NumberFormatException out
		// of getView.
		long timestamp = Long.parseLong(_Alllist.get(position).getDATE());
		SimpleDateFormat dt = new SimpleDateFormat("hh:mm a");
		String time = dt.format(new Date(timestamp));

		SimpleDateFormat dt_dd_mm_dddd = new SimpleDateFormat("dd-MM-yyyy");
		SimpleDateFormat dt_dd_mmm_dddd = new SimpleDateFormat("dd-MMM-yyyy");

		String date_activity = dt_dd_mm_dddd.format(new Date(timestamp));
		String dt_dd_mm_dddd_lable = dt_dd_mmm_dddd.format(new Date(timestamp));
		String date_current = dt_dd_mm_dddd.format(c.getTime());
		String datecompare_lable = "";
		// Both dates start as now, so if parsing fails they stay equal and the row reads "Today".
		Date date_current_parse = new Date();
		Date date_activity_parse = new Date();
		SimpleDateFormat dt_parse = new SimpleDateFormat("dd-MM-yyyy");

		// Formatting and then parsing back through dd-MM-yyyy drops the time of day, which leaves
		// both dates at local midnight.
		try
		{
			date_current_parse = dt_parse.parse(date_current);
			date_activity_parse = dt_parse.parse(date_activity);
		}
		catch (ParseException e)
		{
			e.printStackTrace();
		}

		// Example: a call on 03-05 viewed on 05-05 gives 2, so the label is the call's weekday
		// name rather than Yesterday.
		long daysBtw = daysBetween(date_activity_parse, date_current_parse);
		if (daysBtw == 0)
		{
			datecompare_lable = "Today";
		}
		else if (daysBtw == 1)
		{
			datecompare_lable = "Yesterday";
		}
		else
		{
			SimpleDateFormat simpledateformat = new SimpleDateFormat("EEEE");
			datecompare_lable = simpledateformat.format(new Date(timestamp));

		}
		// Resulting text looks like "Mobile,Today 09:15 AM".
		holder.txt_type_date.setText(phone_type + "," + datecompare_lable + " " + time);
		holder.number.setTextColor(Color.parseColor("#4A4A4A"));
		holder.txt_type_date.setTextColor(Color.parseColor("#C3C1C1"));


		return convertView;
	}

	/**
	 * Counts whole days by stepping the start day forward one day at a time until it is no longer
	 * before the end day, so the cost grows with the gap. A start on or after the end returns 0;
	 * for example, 1 March to 4 March gives 3.
	 */
	public static long daysBetween(Date startDate, Date endDate)
	{
		Calendar sDate = getDatePart(startDate);
		Calendar eDate = getDatePart(endDate);

		long daysBetween = 0;
		while (sDate.before(eDate))
		{
			sDate.add(Calendar.DAY_OF_MONTH, 1);
			daysBetween++;
		}
		return daysBetween;
	}

	public static Calendar getDatePart(Date date)
	{
		Calendar cal = Calendar.getInstance();       // get calendar instance
		cal.setTime(date);            // set cal to date
		cal.set(Calendar.HOUR_OF_DAY, 0);            // set hour to midnight
		cal.set(Calendar.MINUTE, 0);                 // set minute in hour
		cal.set(Calendar.SECOND, 0);                 // set second in minute
		cal.set(Calendar.MILLISECOND, 0);            // set millisecond in second

		return cal;                                  // return the date part
	}

	public class Holder
	{
		ImageView img_type;
		TextView number, txt_type_date;
	}


	private Bitmap getdrawables(String setcolor, int drawables)
	{
		Bitmap bm = Util.convertDrawableToBitmap(_context.getResources().getDrawable(drawables));
		return Util.changeImageColor(bm, Color.parseColor(setcolor));
	}
}
