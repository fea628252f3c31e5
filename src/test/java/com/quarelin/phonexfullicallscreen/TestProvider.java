package com.quarelin.phonexfullicallscreen;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;

import org.robolectric.Robolectric;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Test helper: a contacts or call-log provider on an in-memory SQLite database, so that the app's
 * own selections (GLOB, LIKE, IN, sort orders) run for real. The first path segment of a uri
 * names its table; a column is added the first time a row, projection or selection names it, as
 * an integer column where the platform's provider has one, else as text.
 * phone_lookup/&lt;number&gt; reads the rows of that number.
 */
public class TestProvider extends ContentProvider {

	/**
	 * Every identifier in a projection, selection or sort is taken as a column name. For example,
	 * "display_name glob ?" adds display_name.
	 */
	private static final Pattern WORD = Pattern.compile("[A-Za-z_][A-Za-z0-9_]*");
	/**
	 * SQL keywords are skipped so they never become columns. For example, "starred = 1 and
	 * has_phone_number = 1" adds only starred and has_phone_number.
	 */
	private static final Set<String> SQL = new HashSet<String>(java.util.Arrays.asList("and", "or", "not",
			"in", "is", "null", "like", "glob", "collate", "localized", "nocase", "asc", "desc", "between"));
	/**
	 * These columns get integer affinity, so "starred = 1" matches and a sort on date compares
	 * numbers rather than text.
	 */
	private static final Set<String> INTEGERS = new HashSet<String>(java.util.Arrays.asList("contact_id",
			"raw_contact_id", "starred", "has_phone_number", "type", "date", "duration", "new", "photo_id"));

	/**
	 * Each provider instance has its own in-memory database, so every call to contacts() or
	 * callLog() starts empty.
	 */
	private final SQLiteDatabase db = SQLiteDatabase.create(null);

	/**
	 * The provider is registered under the contacts authority, so the app's resolver queries for
	 * contacts reach this instance.
	 */
	public static TestProvider contacts() {
		return Robolectric.setupContentProvider(TestProvider.class, ContactsContract.AUTHORITY);
	}

	/**
	 * The provider is registered under the call-log authority, so the app's CallLog.Calls queries
	 * land in the "calls" table.
	 */
	public static TestProvider callLog() {
		return Robolectric.setupContentProvider(TestProvider.class, CallLog.AUTHORITY);
	}

	/** Adds a phone row of a contact to every table the app reads contacts from. */
	public void contact(long id, String name, String number, boolean starred) {
		ContentValues v = new ContentValues();
		// _id equals the contact id, so adding the same id twice to one table conflicts and only
		// the first row stays.
		v.put("_id", id);
		v.put("contact_id", id);
		// The lookup key is "key" plus the id, for example "key2" for id 2; tests match on that.
		v.put("lookup", "key" + id);
		v.put("display_name", name);
		v.put("data1", number);
		v.put("number", number);
		// This is the phone type that the favourites sheet shows as "Mobile".
		v.put("data2", ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
		v.put("has_phone_number", 1);
		v.put("starred", starred ? 1 : 0);
		v.put("mimetype", ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
		// The same values go into all four tables, so a query against any of them finds this
		// contact.
		for (String table : new String[] {"data", "contacts", "phone_lookup", "raw_contacts"}) {
			insert(table, v);
		}
	}

	/** Adds a call-log row and returns its id. */
	public long call(String number, int type, long date) {
		ContentValues v = new ContentValues();
		v.put(CallLog.Calls.NUMBER, number);
		v.put(CallLog.Calls.TYPE, type);
		v.put(CallLog.Calls.DATE, date);
		// Duration and the new flag are fixed; only number, type and date vary per call.
		v.put(CallLog.Calls.DURATION, 30);
		v.put(CallLog.Calls.NEW, 1);
		return insert("calls", v);
	}

	public int count(String table) {
		// Passing null only creates the table, so counting a table that was never touched gives 0
		// rather than an error.
		columns(table, null);
		Cursor c = db.rawQuery("select count(*) from " + table, null);
		c.moveToFirst();
		int n = c.getInt(0);
		c.close();
		return n;
	}

	private long insert(String table, ContentValues v) {
		columns(table, v.keySet().toArray(new String[0]));
		return db.insert(table, null, v);
	}

	/** Creates the table and adds every column that the text names and the table lacks. */
	private void columns(String table, String[] names) {
		// A new table has only an autoincrement _id. Rows without an _id get the next number (1,
		// 2, 3 for three calls), which the call-log tests rely on.
		db.execSQL("create table if not exists " + table + " (_id integer primary key autoincrement)");
		if (names == null) {
			return;
		}
		// In table_info, column 1 of each row is the column name.
		Cursor info = db.rawQuery("pragma table_info(" + table + ")", null);
		Set<String> have = new HashSet<String>();
		while (info.moveToNext()) {
			have.add(info.getString(1).toLowerCase());
		}
		info.close();
		for (String text : names) {
			if (text == null) {
				continue;
			}
			// Quoted literals are removed first, so "lookup = 'key1'" adds lookup but not key1.
			Matcher m = WORD.matcher(text.replaceAll("'[^']*'", ""));
			while (m.find()) {
				// Names are lowercased because SQLite column names ignore case; "Number" and
				// "number" are one column.
				String word = m.group().toLowerCase();
				// have.add is false for a known column, so each column is added at most once per
				// call.
				if (!SQL.contains(word) && have.add(word)) {
					db.execSQL("alter table " + table + " add column " + word + (INTEGERS.contains(word) ? " integer" : " text"));
				}
			}
		}
	}

	private String table(Uri uri) {
		return uri.getPathSegments().get(0);
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
		String table = table(uri);
		// For phone_lookup/<number>, the app's own selection and arguments are replaced by a match
		// on that number.
		if (table.equals("phone_lookup") && uri.getPathSegments().size() > 1) {
			selection = "number = ?";
			args = new String[] {uri.getLastPathSegment()};
		}
		columns(table, projection);
		// The selection and sort are scanned for columns before the query, so a column the app
		// names but no row has yet reads as null instead of failing. A null text is skipped.
		columns(table, new String[] {selection, sort});
		return db.query(table, projection, selection, args, null, null, sort);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// The new row id is appended to the uri. A failed insert yields -1 there.
		return Uri.withAppendedPath(uri, String.valueOf(insert(table(uri), values)));
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		// Columns are added before deleting, so a selection on an unknown column deletes nothing
		// instead of throwing.
		columns(table(uri), new String[] {selection});
		return db.delete(table(uri), selection, args);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		// Both the value keys and the selection may name new columns, and both must exist before
		// the update.
		columns(table(uri), values.keySet().toArray(new String[0]));
		columns(table(uri), new String[] {selection});
		return db.update(table(uri), values, selection, args);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
