/*
 * Backs a sticky-header contact list from a contacts cursor whose column 0 is the contact ID and
 * column 2 the display name. Each bound row shows the name, the ID, the first of the contact's
 * distinct phone numbers from a separate Phone query, and a round letter badge in a random
 * material colour. Rows are grouped under headers keyed by the uppercased first letter of the
 * name. An AlphabetIndexer on the same name column, which receives each new cursor through
 * swapCursor, answers section lookups. The cursor last passed to bindView is kept for the letter
 * search, so that search works only after rows have been bound.
 */
package com.quarelin.phonexfullicallscreen.adapter;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AlphabetIndexer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.quarelin.phonexfullicallscreen.R;
import com.quarelin.phonexfullicallscreen.StickyheaderAdapter;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

@SuppressLint("InflateParams")
public class Incoming_contact_helper extends StickyheaderAdapter implements SectionIndexer, StickyListHeadersAdapter
{
	Context _cntx;
	/**
	 * Cursor seen by the latest bindView call; getPositionForSection(String) walks it, so it stays
	 * null until a row is bound.
	 */
	Cursor _cur;
	StickyListHeadersListView _lst;
	/**
	 * Phone numbers of the row bound last; every bindView overwrites it.
	 */
	List<String> _phno = new ArrayList<String>();

	private LayoutInflater inflater;
	private AlphabetIndexer _mIndexer;
	String _alphabet;
	HeaderViewHolder _headerViewHolder;
	ViewHolder _viewholder;

	/**
	 * Column order matters: the code reads index 0 as _ID and index 2 as DISPLAY_NAME, which
	 * matches this array.
	 */
	public static final String[] _PROJECTION = new String[]{
			ContactsContract.Contacts._ID,
			ContactsContract.Contacts.LOOKUP_KEY,
			ContactsContract.Contacts.DISPLAY_NAME,
	};

	public Incoming_contact_helper(Context context, Cursor cursor, StickyListHeadersListView lst)
	{
		super(context, cursor, ContactsContract.Contacts.LOOKUP_KEY);
		inflater = LayoutInflater.from(context);
		_alphabet = context.getString(R.string.alphabet_section);
		_lst = lst;
		// The indexer starts with no cursor and uses column 2, the display name; swapCursor
		// attaches each new cursor.
		_mIndexer = new AlphabetIndexer(null, 2, _alphabet);
		_cntx = context;
	}

	@Override
	public Cursor swapCursor(Cursor cursor)
	{
		// The indexer is pointed at the new cursor before the base adapter takes it, which keeps
		// sections in step with the rows shown.
		_mIndexer.setCursor(cursor);
		return super.swapCursor(cursor);
	}

	private void getColumnIndices(Cursor cursor)
	{
		if (cursor != null)
		{
			int sectionColumnIndex = cursor.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME);
			if (_mIndexer != null)
			{
				_mIndexer.setCursor(cursor);
				Log.i("mIndexer", "null");
			}
			else
			{
				_mIndexer = new AlphabetIndexer(cursor, sectionColumnIndex, _alphabet);
				Log.i("mIndexer", "true");
			}
		}
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor)
	{
		_viewholder = (ViewHolder) view.getTag();
		_cur = cursor;

		// Grouped rows from newView carry no ViewHolder tag, so they are skipped here, as are
		// empty cursors.
		if (_viewholder != null && cursor.getCount() != 0)
		{
			String name = cursor.getString(2);
			if (name == null)
			{
				name = "Unknown";
			}

			_viewholder.txtName.setText(name);
			_viewholder.id.setText(cursor.getString(0));


			// Issues a separate Phone query for this contact each time the row is bound.
			_phno = getPhoneNumbers(cursor.getString(0));
			// The colour is drawn afresh on every bind, so a contact's badge colour can change as
			// rows are recycled.
			int color = ColorGenerator.MATERIAL.getRandomColor();
			TextDrawable.IBuilder builder = TextDrawable.builder().beginConfig().endConfig().round();

			if (_phno != null && _phno.size() > 0)
			{
				_viewholder.txtMobileno.setText(_phno.get(0));

			}
			else
			{
				_viewholder.txtMobileno.setText("No number");

			}


			try
			{
				// An empty name makes charAt(0) throw, and the catch block draws no letter.
				TextDrawable textDrawable = builder.build(String.valueOf(_viewholder.txtName.getText().toString().charAt(0)),
						color);
				_viewholder.img_dp.setImageDrawable(textDrawable);
			}
			catch (Exception e)
			{
				// The fallback badge keeps the same colour but shows no letter.
				TextDrawable textDrawable = builder.build("",
						color);
				_viewholder.img_dp.setImageDrawable(textDrawable);
			}


		}
	}

	/**
	 * Returns the contact's phone numbers in query order with exact duplicates removed; for
	 * example, rows 555, 777, 555 give [555, 777]. An ID with no phone rows gives an empty list.
	 */
	private ArrayList<String> getPhoneNumbers(String id)
	{
		String phoneNumber;
		ArrayList<String> phoneNumberArrayList = new ArrayList<String>();
		Cursor phones = _cntx.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
				ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);
		Log.i("count", "" + phones.getCount());

		while (phones.moveToNext())
		{
			if (!Boolean.valueOf(phoneNumberArrayList.contains(phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)))))
			{
				phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
				phoneNumberArrayList.add(phoneNumber);
			}
		}
		phones.close();
		return phoneNumberArrayList;
	}

	private String getpreferences_string(String key)
	{
		// Reads a string from the private "pref" file and returns "0" when the key is absent.
		return _cntx.getSharedPreferences("pref", _cntx.MODE_PRIVATE).getString(key, "0");

	}

	private Boolean getpreferences(String key)
	{
		// Reads a boolean from the default shared preferences and returns false when the key is
		// absent.
		return PreferenceManager.getDefaultSharedPreferences(_cntx).getBoolean(key, false);
	}

	/**
	 * Returns the thumbnail URI from the last matching contact row, or the full photo URI when the
	 * thumbnail is null. Returns null when contactId is null or no photo is set.
	 */
	public String getPhotoUri(Context context, String contactId)
	{
		String thumbnail_uri = null;
		if (contactId != null)
		{
			String image_uri = null;
			ContentResolver contentResolver = context.getContentResolver();
			String[] projection = new String[]{
					ContactsContract.Contacts.PHOTO_URI,
					ContactsContract.Contacts.PHOTO_THUMBNAIL_URI};

			Cursor cursor =
					contentResolver.query(
							ContactsContract.Contacts.CONTENT_URI,
							projection,
							ContactsContract.Contacts._ID + " = ?",
							new String[]{contactId}, null);
			while (cursor.moveToNext())
			{
				image_uri =
						cursor.getString(
								cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_URI));
				thumbnail_uri =
						cursor.getString(
								cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI));
			}
			if (thumbnail_uri == null)
			{
				thumbnail_uri = image_uri;
			}
			cursor.close();
		}
		return thumbnail_uri;
	}

	/**
	 * Returns null when the contact has no phone rows; otherwise returns the platform's localized
	 * label for the first row's type.
	 */
	public String getContactPhone(Context context, String contactId)
	{
		Uri contactUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
		String phoneLabel = null;
		String[] contactNNumber = new String[]{contactId};
		String selection = ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?";
		Cursor cursor = context.getContentResolver().query(contactUri, null, selection, contactNNumber, null);
		// Uses only the first phone row's type.
		if (cursor.moveToFirst())
		{
			int phoneType = cursor.getInt(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.TYPE));
			phoneLabel = context.getResources().getString(ContactsContract.CommonDataKinds.Phone.getTypeLabelResource(phoneType));
			cursor.close();
		}
		else
		{
			cursor.close();
		}
		return phoneLabel;
	}

	/**
	 * Returns the number of the first phone row whose type is mobile, or null when the contact has
	 * none.
	 */
	private String retrieveContactNumber(Context context, String contactId)
	{
		String contactNumber = null;
		Log.d("", "Contact ID: " + contactId);
		// Using the contact ID now we will get contact phone number
		Cursor cursorPhone = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER},
				ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ? AND " +
						ContactsContract.CommonDataKinds.Phone.TYPE + " = " +
						ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE,
				new String[]{contactId},
				null);

		if (cursorPhone.moveToFirst())
		{
			contactNumber = cursorPhone.getString(cursorPhone.getColumnIndex(
					ContactsContract.CommonDataKinds.Phone.NUMBER));
		}

		cursorPhone.close();
		Log.d("", "Contact Phone Number: " + contactNumber);
		return contactNumber;

	}

	@Override
	public long getHeaderId(int position)
	{
		// The header ID is the character code of the name's uppercased first letter; for example,
		// "bob" gives 'B' = 66. Null or empty names fall back to 0 and share one header, and rows
		// with equal IDs sit under the same sticky header.
		long sectionLetter = 0;
		try
		{
			getCursor().moveToPosition(position);
			sectionLetter = getCursor().getString(2).toUpperCase().subSequence(0, 1).charAt(0);
		}
		catch (NullPointerException | StringIndexOutOfBoundsException e)
		{
			sectionLetter = 0;
		}
		return sectionLetter;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent)
	{
		// Positions the adapter's cursor on this row so that column 2 below holds the row's name.
		getCursor().moveToPosition(position);

		// Header views are recycled: a new one is inflated and tagged with its holder only when no
		// view is passed in.
		if (convertView == null)
		{
			_headerViewHolder = new HeaderViewHolder();
			convertView = inflater.inflate(R.layout.header, parent, false);
			_headerViewHolder.text = (TextView) convertView.findViewById(R.id.text1);
			_headerViewHolder.lyout_sticky_back = (RelativeLayout) convertView.findViewById(R.id.lyout_sticky_back);
			convertView.setTag(_headerViewHolder);
		}
		else
		{
			_headerViewHolder = (HeaderViewHolder) convertView.getTag();
		}

		try
		{
			// A null or empty name leaves the header text as it was, so a reused header may show
			// an old letter.
			String headerText = "" + getCursor().getString(2).toUpperCase().subSequence(0, 1).charAt(0);
			if (headerText != null)
			{
				_headerViewHolder.text.setText(headerText);
			}
		}
		catch (NullPointerException | StringIndexOutOfBoundsException e)
		{

		}
		_headerViewHolder.text.setTextColor(Color.parseColor("#000000"));
		_headerViewHolder.lyout_sticky_back.setBackgroundColor(Color.parseColor("#f2f2f2"));


		return convertView;


	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent)
	{
		final View itemLayout;
		// shouldBeGrouped comes from the base class; grouped rows get a zero-size blank view with
		// no tag, which bindView then leaves alone.
		if (shouldBeGrouped(cursor))
		{
			itemLayout = new View(context); // fake empty view for grouped items
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(0, 0);
			itemLayout.setLayoutParams(params);
		}
		else
		{
			itemLayout = LayoutInflater.from(context).inflate(
					R.layout.incoming_contact_list, null);
			ViewHolder holder = new ViewHolder(itemLayout);
			itemLayout.setTag(holder);
		}
		return itemLayout;
	}


	public int getPositionForSection(String sectionHeader)
	{
		// Searches by letter: "#" maps to the first row; otherwise the method returns the first
		// row whose name starts with the letter in either case, or -1 if no row does. For example,
		// "c" over Alice, Carl returns 1.
		if (sectionHeader.equals("#"))
			return 0;
		String headerText = "";
		for (int i = 0; i < getCount(); i++)
		{
			_cur.moveToPosition(i);
			String name = _cur.getString(2);
			if (name == null)
			{
				name = "";
			}
			// A null or empty name matches no letter.
			headerText = name.length() > 0 ? "" + name.toString().toUpperCase().charAt(0) : "";
			if (headerText.equalsIgnoreCase(sectionHeader))
			{
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getSectionForPosition(int position)
	{
		// With no cursor the section is 0; otherwise the indexer maps the row, by the first letter
		// of its display name, to a section of _alphabet.
		return getCursor() == null ? 0 : _mIndexer
				.getSectionForPosition(position);
	}

	@Override
	public Object[] getSections()
	{
		return _mIndexer.getSections();
	}

	@Override
	public int getPositionForSection(int i)
	{
		// Returns 0 for every section; the String overload does the actual letter search.
		return 0;
	}

	/**
	 * Built once per inflated row in newView and stored as that row's tag; bindView reads it back.
	 */
	class ViewHolder
	{
		public final TextView txtName;
		View view_setting;
		public final TextView id;
		public final ImageView img_dp;
		public final TextView txtMobileno;

		public ViewHolder(View itemview)
		{
			txtName = (TextView) itemview.findViewById(R.id.txtName);
			id = (TextView) itemview.findViewById(R.id.txt_id);
			img_dp = (ImageView) itemview.findViewById(R.id.img_contact);
			txtMobileno = (TextView) itemview.findViewById(R.id.txtPhoneno);
			view_setting = (View) itemview.findViewById(R.id.view_setting);
		}
	}

	class HeaderViewHolder
	{
		TextView text;
		RelativeLayout lyout_sticky_back;
	}
}
