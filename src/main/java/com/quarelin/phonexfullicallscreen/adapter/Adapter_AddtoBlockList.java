/*
 * Binds a contacts cursor to a sticky-header list in which each row toggles a contact's numbers in
 * or out of a local table: "tblblock" when the type passed in is "block", otherwise "tblcontact".
 * bindView fills a row and asks checkblocklist whether the row's number matches a stored one; a
 * match gets a gray blank avatar, a highlight and a check icon. Tapping the avatar collects all of
 * that contact's numbers by lookup key, then inserts or deletes them and rebinds. The check
 * methods also record the matched row's id in fields, which the removal path reads afterwards, so
 * a check must run before a removal. Headers and sections group rows by the first letter of the
 * display name.
 */
package com.quarelin.phonexfullicallscreen.adapter;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AlphabetIndexer;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;
import android.widget.Toast;

import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.quarelin.phonexfullicallscreen.R;
import com.quarelin.phonexfullicallscreen.SelectContactActivity;
import com.quarelin.phonexfullicallscreen.StickyheaderAdapter;
import com.quarelin.phonexfullicallscreen.database.DataBase;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class Adapter_AddtoBlockList extends StickyheaderAdapter implements SectionIndexer, StickyListHeadersAdapter{
	
	/**
	 * Column positions read from the bound cursor, so the query behind it must return contact id,
	 * lookup key, display name and number in this order.
	 */
	int _CID=0,_LOOKUP_KEY=1;
	int _DISPLAY_NAME=2;
	int _NUMBER=3;
	int _TYPE=4;
	Cursor _Cur;
	ViewHolder _Viewholder;
	private LayoutInflater inflater;
	ArrayList<String> _Phno=new ArrayList<String>();
	ArrayList<String> _Val=new ArrayList<String>();
	
	/**
	 * ARGB value: the top byte 0x99 makes the highlight partly transparent over the row.
	 */
	private static final int _HIGHLIGHT_COLOR = 0x999BE6FF;
	
	private com.amulyakhare.textdrawable.TextDrawable.IBuilder _mDrawableBuilder;
	private ColorGenerator _mColorGenerator = ColorGenerator.MATERIAL;
	
	Context _Cntx;
	/**
	 * _Block_id and _Contact_id are set as side effects of checkblocklist and checkselectedlist,
	 * and are used as the fallback key when deleting by number reports failure.
	 */
	String _Block_no,_Block_id,_Contact_id,_Alphabet;
	StickyListHeadersListView _Lst;	
	private AlphabetIndexer _Alphaindexer;
	String _Type_of_ad;

	public Adapter_AddtoBlockList(Context context, Cursor c,StickyListHeadersListView _Lst, String _Type_of_ad) {
		super(context, c, "lookup");
		this.inflater= LayoutInflater.from(context);
		this._Alphabet = context.getString(R.string.alphabet_section);
		this._Lst = _Lst;
		this._Type_of_ad = _Type_of_ad;
		// The indexer starts with no cursor and gets one in swapCursor; its sections come from the
		// alphabet resource and it reads the display-name column.
		_Alphaindexer = new AlphabetIndexer(null, _DISPLAY_NAME,_Alphabet);
		this._Cntx= context;
		_mDrawableBuilder = com.amulyakhare.textdrawable.TextDrawable.builder().round();
	}
	
	@Override
	public Cursor swapCursor(Cursor newCursor) {
		// Keeps the indexer pointing at the same cursor the adapter will use, so section lookups
		// match the rows shown.
		_Alphaindexer.setCursor(newCursor);
		return super.swapCursor(newCursor);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View view;
		
		// Grouped rows get an empty zero-size view with no tag, so bindView finds no ViewHolder
		// and leaves them unbound.
		if (shouldBeGrouped(cursor)) {
			view = new View(context);

			AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(0, 0);

			view.setLayoutParams(layoutParams);
		} else {
			
			view = LayoutInflater.from(context).inflate(R.layout.addtoblock_list_item, null);
			view.setTag(new ViewHolder(view));
		}
		return view;
	}
	
	@Override
	public int getSectionForPosition(int position) {
		// Any exception from the indexer is swallowed, and section 0 is returned, as it is when
		// there is no cursor.
		if (getCursor()!=null)
		{
			try {
				return _Alphaindexer.getSectionForPosition(position);
			} catch (Exception e) {
			}
			
		}
		return 0;
	}
	
	@Override
	public Object[] getSections() {

		return _Alphaindexer.getSections();
	}

	@Override
	public int getPositionForSection(int sectionIndex) {
		return 0;
	}

	@Override
	public void bindView(View view, Context context, final Cursor cursor) {
		// Both fields are overwritten on every bind; _Cur is later read by
		// getPositionForSection(String).
		_Viewholder=(ViewHolder) view.getTag();
		_Cur=cursor;
		if(_Viewholder!=null){
			String val = cursor.getString(_DISPLAY_NAME);
			if(val==null){val="";}
			_Viewholder.contactName.setText(val);
			_Viewholder.id.setText(cursor.getString(_CID));
			_Viewholder.txt_num.setText(cursor.getString(_NUMBER));
			
			// The number is trimmed and stripped of '+' before matching. Despite its name,
			// checkblocklist reads tblcontact when the type isn't "block", so the highlight
			// reflects whichever table this adapter edits.
			if (checkblocklist(cursor.getString(_NUMBER).trim().replace("+", "")))
			{
				com.amulyakhare.textdrawable.TextDrawable mDrawable1 = _mDrawableBuilder.build(" ",0xff616161);
				_Viewholder.img_dp.setImageDrawable(mDrawable1);
				_Viewholder.view.setBackgroundColor(_HIGHLIGHT_COLOR);
				_Viewholder.checkIcon.setVisibility(View.VISIBLE);
			}
			else
			{
				com.amulyakhare.textdrawable.TextDrawable mDrawable1 = _mDrawableBuilder.build(val.isEmpty() ? " " : String.valueOf(val.charAt(0)),_mColorGenerator.getColor(val));
				_Viewholder.img_dp.setImageDrawable(mDrawable1);
				_Viewholder.view.setBackgroundColor(Color.TRANSPARENT);
				_Viewholder.checkIcon.setVisibility(View.GONE);
			}
			
			// Shows the row count of the active table, which counts stored numbers rather than
			// contacts: one contact with three distinct numbers adds 3. It is refreshed each time
			// a row binds, including after notifyDataSetChanged.
			DataBase db= new DataBase(_Cntx);
			db.open();
			if (_Type_of_ad.equalsIgnoreCase("block"))
			{
				SelectContactActivity._TextCount.setText(db.count_records("tblblock")+" Selected");
			}
			else
			{
				SelectContactActivity._TextCount.setText(db.count_records("tblcontact")+" Selected");
			}
			db.close();
			
			_Viewholder.img_dp.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// The captured cursor may have moved since this row was bound, so it is
					// repositioned to the tapped row before any column is read.
					cursor.moveToPosition(_Lst.getPositionForView(v));
					if (_Type_of_ad.equalsIgnoreCase("block"))
					{
						// This call also stores the matched row's id in _Block_id, which the
						// removal branch below falls back on.
						if (!checkblocklist(cursor.getString(_NUMBER).trim().replace("+", "")))
						{
							_Phno.clear();
							_Val.clear();
							// Numbers lose dashes and spaces before the duplicate check. For
							// example, "555-123 4567" and "5551234567" both become "5551234567",
							// so only one row is inserted. Each row carries the contact's lookup
							// key.
							_Phno= getmultiPhoneNumbers(cursor.getString(_LOOKUP_KEY));
							for (int a = 0; a < _Phno.size(); a++) {
								String _PHNO= _Phno.get(a).replace("-", "").trim().replace(" ", "");
								if (!_Val.contains(_PHNO))
								{
									_Val.add(_PHNO);
								}
							}
							DataBase _db=new DataBase(_Cntx);
							_db.open();
							for (int a = 0; a < _Val.size(); a++) {
								ContentValues val=new ContentValues();
								val.put("contact_id",cursor.getString(_LOOKUP_KEY));
								val.put("number",_Val.get(a));
								_db.insert("tblblock",val);
							}
							// Rebinding redraws the highlight and check icon and refreshes the
							// selected count.
							notifyDataSetChanged();
							_db.close();
						}
						else
						{
							_Phno.clear();
							_Val.clear();
							_Phno= getmultiPhoneNumbers(cursor.getString(_LOOKUP_KEY));
							Boolean isdeleted = false;
							for (int a = 0; a < _Phno.size(); a++) {
								String _PHNO= _Phno.get(a).replace("-", "").trim().replace(" ", "");
								if (!_Val.contains(_PHNO))
								{
									_Val.add(_PHNO);
								}
							}
							DataBase _db=new DataBase(_Cntx);
							_db.open();
							for (int a = 0; a < _Val.size(); a++) {
								// isdeleted keeps only the last delete's result. If it is false,
								// the row whose id was recorded by checkblocklist during this tap
								// is deleted instead. sqlEscapeString turns the number into a
								// quoted SQL literal.
								isdeleted = _db.delete_block("tblblock", "number = "+DatabaseUtils.sqlEscapeString(_Val.get(a)), null);
							}
							if (!isdeleted)
							{
								isdeleted = _db.delete_block("tblblock", "id = "+_Block_id, null);
								if (!isdeleted)
								{
									Toast.makeText(_Cntx, "Remove failed!", Toast.LENGTH_SHORT).show();
								}
							}
							notifyDataSetChanged();
							_db.close();
						}
					}
					else
					{
						// checkselectedlist always scans tblcontact and records the matched id in
						// _Contact_id for the fallback delete below.
						if (!checkselectedlist(cursor.getString(_NUMBER).trim().replace("+", "")))
						{
							_Phno.clear();
							_Val.clear();
							_Phno = getmultiPhoneNumbers(cursor.getString(_LOOKUP_KEY));
							for (int a = 0; a < _Phno.size(); a++) {
								String _PHNO= _Phno.get(a).replace("-", "").trim().replace(" ", "");
								if (!_Val.contains(_PHNO))
								{
									_Val.add(_PHNO);
								}
							}
							DataBase _db = new DataBase(_Cntx);
							_db.open();
							for (int a = 0; a < _Val.size(); a++) {
								ContentValues val=new ContentValues();
								val.put("number",_Val.get(a));
								// Rows in tblcontact hold only the number, with no contact id.
								_db.insert("tblcontact",val);
							}
							notifyDataSetChanged();
							_db.close();
						}
						else
						{
							_Phno.clear();
							_Val.clear();
							_Phno = getmultiPhoneNumbers(cursor.getString(_LOOKUP_KEY));
							Boolean isdeleted = false;
							for (int a = 0; a < _Phno.size(); a++) {
								String _PHNO= _Phno.get(a).replace("-", "").trim().replace(" ", "");
								if (!_Val.contains(_PHNO))
								{
									_Val.add(_PHNO);
								}
							}
							DataBase _db=new DataBase(_Cntx);
							_db.open();
							for (int a = 0; a < _Val.size(); a++) {
								// Same removal as the block branch, but it goes through
								// delete_recording, and its fallback uses _Contact_id.
								isdeleted = _db.delete_recording("tblcontact", "number = "+DatabaseUtils.sqlEscapeString(_Val.get(a)), null);
							}
							if (!isdeleted)
							{
								isdeleted = _db.delete_recording("tblcontact", "id = "+_Contact_id, null);
								if (!isdeleted)
								{
									Toast.makeText(_Cntx, "Remove failed!", Toast.LENGTH_SHORT).show();
								}
							}
							notifyDataSetChanged();
							_db.close();
						}
					}
				}
			});
		}
		
		}
	
	/**
	 * Scans every row of tblcontact and stops at the first number that PhoneNumberUtils.compare
	 * treats as equal, closing the cursor and database before returning true. An exception is
	 * logged and gives false.
	 */
	private Boolean checkselectedlist(String no) {
		Cursor _Cursor = null;
		try {
			DataBase _db=new DataBase(_Cntx);
			_db.open();
			_Cursor = _db.fetchAll("tblcontact");
			if (_Cursor!=null && _Cursor.getCount()>0)
			{
				while (_Cursor.moveToNext()) {
					if (PhoneNumberUtils.compare(_Cursor.getString(_Cursor.getColumnIndex("number")), no))
					{
						_Contact_id=_Cursor.getString(_Cursor.getColumnIndex("id"));
						_Cursor.close();
						_db.close();
						return true;
					}
				}
			}
			_db.close();
		} catch (Exception e) {
			Log.e("eeeeee",""+e);
		}
		if (_Cursor!=null)
		{
			_Cursor.close();
		}
		return false;
	}

	/**
	 * Returns the position itself, boxed, not the row data.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}
	
	/**
	 * Collects the NUMBER of every phone data row with the given lookup key, ordered by display
	 * name. Only exact string duplicates are dropped, so formatting variants are left for the
	 * caller to merge.
	 */
	private ArrayList<String> getmultiPhoneNumbers(String id) {
		Cursor phones = null;
		ArrayList<String> holdchoice=new ArrayList<String>();
		phones=_Cntx.getContentResolver().query(
				ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
				ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY + "=?",
				new String[]{id}, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " COLLATE LOCALIZED ASC");

		while (phones.moveToNext()) {

			if (!holdchoice.contains(phones.getString(phones
					.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)))) {
				holdchoice
						.add(phones.getString(phones
								.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)));
			}
		}
		phones.close();
		return holdchoice;
	}
	
	// Also remembers the matching row of the block list for later removal
	private Boolean checkblocklist(String no) {
		// A linear scan of the whole table, run once per bind and again on every tap. The matched
		// id and number are recorded only in block mode; tblcontact ids are recorded by
		// checkselectedlist instead.
		DataBase _db=new DataBase(_Cntx);
		_db.open();
		Cursor _Cursor;
		if (_Type_of_ad.equalsIgnoreCase("block"))
		{
			_Cursor = _db.fetchAll("tblblock");
		}
		else
		{
			_Cursor = _db.fetchAll("tblcontact");
		}
		
		if (_Cursor!=null && _Cursor.getCount()>0)
		{
			while (_Cursor.moveToNext()) {
				String _IDD=_Cursor.getString(_Cursor.getColumnIndex("id"));
				if (PhoneNumberUtils.compare(_Cursor.getString(_Cursor.getColumnIndex("number")), no))
				{
					if (_Type_of_ad.equalsIgnoreCase("block"))
					{
						_Block_no=no.trim();
						_Block_id=_IDD;
					}
					
					_Cursor.close();
					_db.close();
					return true;
				}
			}
		}
		if (_Cursor!=null)
		{
			_Cursor.close();
		}
		_db.close();
		return false;
	}


	/**
	 * Caches one inflated row's child views in its tag. view is the row root, whose background
	 * shows the highlight.
	 */
	class ViewHolder {
		private View view;
		public final TextView contactName;
		public final TextView id;
		public final TextView txt_num;
		RelativeLayout main;
		View view_setting;
		ImageView img_dp;
		ImageView checkIcon;
		CheckBox chk_select;
		public ViewHolder(View v){
			view=v;
			contactName = (TextView) v.findViewById(android.R.id.text1);
			id = (TextView) v.findViewById(R.id.txt_id);
			view_setting = (View) v.findViewById(R.id.view_setting);
			txt_num = (TextView) v.findViewById(android.R.id.text2);
			chk_select=(CheckBox) v.findViewById(R.id.chk_select);
			main=(RelativeLayout) v.findViewById(R.id.main);
			img_dp = (ImageView) v.findViewById(R.id.img_dp);
			checkIcon = (ImageView) v.findViewById(R.id.check_icon);
		}
	}

	
	private void retrieveContactPhoto(String mobilenum)
	{
		String number=new String();
		String thumbnail=new String();
		String contactId="";
		
		try {
			Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(mobilenum));
			Cursor cr= _Cntx.getContentResolver().query(uri, new String[]{ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.LOOKUP_KEY}, null, null, null);
			if (cr.moveToFirst()){
				cr.moveToFirst();
				contactId = cr.getString(cr.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY));
			}
			
			if (contactId!="")
			{
				
				Cursor phones2 = _Cntx.getContentResolver().query(
						ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
						new String[]{ContactsContract.CommonDataKinds.Photo.PHOTO_URI,
								ContactsContract.CommonDataKinds.Photo.PHOTO_THUMBNAIL_URI  },
						ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY + "=?",
						new String[]{contactId}, null);
				while (phones2.moveToNext()) {
					number=phones2.getString(phones2.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_URI));
					thumbnail=phones2.getString(phones2.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI));
				}
				phones2.close();
			}
		}
		catch (Exception e) {
			Log.i("", ""+e);
		}
	}

	private Bitmap roundbmp(Bitmap bm)
	{
		
		    int w = bm.getWidth();
	        int h = bm.getHeight();
	        int radius = Math.min(h / 2, w / 2);
	        Bitmap output = Bitmap.createBitmap(w + 14, h + 13, Bitmap.Config.ARGB_8888);
	        Paint paint = new Paint();
	        paint.setAntiAlias(true);
	        Canvas c = new Canvas(output);
	        c.drawARGB(0, 0, 0, 0);
	        paint.setStyle(Paint.Style.FILL);

	        c.drawCircle((w / 2) + 4, (h / 2) + 4, radius, paint);

	        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
	        c.drawBitmap(bm, 4, 4, paint);
	        paint.setXfermode(null);
	        paint.setStyle(Paint.Style.STROKE);
	        paint.setColor(Color.TRANSPARENT);
	        paint.setStrokeWidth(1);
	        c.drawCircle((w / 2) + 4, (h / 2) + 4, radius, paint);
	        return output; 

	}

	@Override
	public long getHeaderId(int position) {
		long val=0;
		try {
			// This moves the adapter's shared cursor, so any code that reads it afterwards sees
			// this position.
			getCursor().moveToPosition(position);
			// The header id is the upper-cased first letter of the display name as a number, so
			// 'a' and 'A' share the 'A' header. A null or empty name throws an exception that is
			// caught, which gives id 0.
			val=getCursor().getString(2).toUpperCase().subSequence(0, 1).charAt(0);
		} catch (NullPointerException | StringIndexOutOfBoundsException e) {
		}
		return val;
	}
	/**
	 * Holds only the holder of the most recently built or recycled header.
	 */
	HeaderViewHolder _HeaderViewHolder;
	@Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
		 // Positions the cursor for this header, then reuses a recycled view's holder from its tag
		 // or inflates a new one.
		 getCursor().moveToPosition(position);
		 if (convertView == null) {
			 _HeaderViewHolder = new HeaderViewHolder();
             convertView = inflater.inflate(R.layout.header, parent, false);
             _HeaderViewHolder.text = (TextView) convertView.findViewById(R.id.text1);
             _HeaderViewHolder.lyout_sticky_back = (RelativeLayout) convertView.findViewById(R.id.lyout_sticky_back);
             convertView.setTag(_HeaderViewHolder);
         } else {
        	 _HeaderViewHolder = (HeaderViewHolder) convertView.getTag();
         }
		 try {
			 // Uses the same upper-cased first letter as getHeaderId, so each header's text
			 // matches its group. A null or empty name is caught, and the header keeps whatever
			 // text and color it already had.
			 String headerText = "" +getCursor().getString(2).toUpperCase().subSequence(0, 1).charAt(0);
			 if(headerText !=null){
				 _HeaderViewHolder.lyout_sticky_back.setBackgroundColor(Color.parseColor("#f2f2f2"));
				 _HeaderViewHolder.text.setText(headerText);
				 _HeaderViewHolder.text.setTextColor(Color.parseColor("#000000"));
			 }
		} catch (NullPointerException | StringIndexOutOfBoundsException e) {
		}

         return convertView;
	}
	@SuppressLint("DefaultLocale")
	public int getPositionForSection(String section) {
		if (section.equals("#"))
			return 0;
		// the Alphabet section
		for (int i = 0; i < getCount(); i++) {
			_Cur.moveToPosition(i);
			String val = _Cur.getString(2);
			if(val==null){val="";}
			if (val.length() > 0 && ("" + val.toString().toUpperCase().charAt(0)).equalsIgnoreCase(section))
			return i;
		}
		return -1;
	}

	/**
	 * Child views of one header, stored in its tag so a recycled header skips the lookups.
	 */
	class HeaderViewHolder {
		TextView text;
		RelativeLayout lyout_sticky_back;
	}
	
}
