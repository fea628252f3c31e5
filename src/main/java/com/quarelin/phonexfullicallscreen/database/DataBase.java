/*
 * Wraps one SQLite database of six tables through a SQLiteOpenHelper subclass. A caller builds
 * DataBase with a Context and calls open, which creates the helper and gets a writable handle. On
 * first use that call triggers onCreate, which runs the six CREATE TABLE statements. The caller
 * then uses the synchronized insert, update, delete, count and query methods, each passing a table
 * name and a raw where clause straight to sqLiteDb, and finally calls close. Methods that return a
 * Cursor leave it open, so the caller must close it.
 */
package com.quarelin.phonexfullicallscreen.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.widget.Toast;

public class DataBase {

	/**
	 * File name handed to SQLiteOpenHelper; changing it makes the app open a new, empty database
	 * file.
	 */
	public static final String DATABASE_NAME = "os10callscreen";

	public static final String tbl_contact = "tblcontact";
	public static final String tbl_main = "tblmain";
	public static final String tbl_block = "tblblock";
	public static final String tbl_speeddial = "tblspeeddial";
	public static final String tbl_rejected = "tblreject";
	public static final String tbl_recording = "tblrecording";

	/**
	 * Passed to the helper; SQLiteOpenHelper calls onUpgrade only when this is higher than the
	 * version stored in the file.
	 */
	private static final int DATABASE_VERSION = 1;

	/**
	 * Static, so every instance's open uses the Context from the most recent constructor call.
	 */
	private static Context HCtx = null;
	public DatabaseHelper dbHelper;
	public SQLiteDatabase sqLiteDb;
	static Context ct;


	/**
	 * Each builder returns one CREATE TABLE statement with an autoincrement integer id and text
	 * columns; they are run only from onCreate.
	 */
	private static String buildrecordingTableQuery() {
		String sql = "create table " ;
		sql = sql + tbl_recording + "(";
		sql = sql + "id INTEGER PRIMARY KEY AUTOINCREMENT, time TEXT,date TEXT,path TEXT,number TEXT); ";
		return sql;
	}
	private static String buildselectedTableQuery() {
		String sql = "create table " ;
		sql = sql + tbl_contact + "(";
		sql = sql + "id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT); ";
		return sql;
	}
	private static String buildrejectTableQuery() {
		String sql = "create table " ;
		sql = sql + tbl_rejected + "(";
		sql = sql + "id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id TEXT,number TEXT); ";
		return sql;
	}
	private static String buildmainTableQuery() {
		String sql = "create table " ;
		sql = sql + tbl_main + "(";
		sql = sql + "id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT,number TEXT,time TEXT); ";
		return sql;
	}
	private static String buildblockTableQuery() {
		String sql = "create table " ;
		sql = sql + tbl_block + "(";
		sql = sql + "id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id TEXT,number TEXT); ";
		return sql;
	}
	private static String buildspeedDialTableQuery() {
		String sql = "create table " ;
		sql = sql + tbl_speeddial + "(";
		sql = sql + "id INTEGER PRIMARY KEY AUTOINCREMENT, dial_no TEXT,number TEXT); ";
		return sql;
	}
	
	
	public DataBase(Context c) {
		HCtx = c;
	}

	/**
	 * Must be called before any other method, since they all use sqLiteDb directly. On failure the
	 * exception is only logged and this is still returned, leaving sqLiteDb as it was.
	 */
	public DataBase open() {
		try {

			dbHelper = new DatabaseHelper(HCtx);
			sqLiteDb = dbHelper.getWritableDatabase();
		} catch (Exception e) {
			Log.i("open", "" + e);
		}
		return this;
	}

	public void close() {
		dbHelper.close();
	}


	/**
	 * Returns true when at least one row matched and was removed; whereArgs fill the ?
	 * placeholders in whereClause in order.
	 */
	public synchronized boolean delete_block(String tableName, String whereClause,String[] whereArgs) {
		return sqLiteDb.delete(tableName, whereClause, whereArgs) > 0;
	}
	/**
	 * Returns the new row id, or -1 when SQLite rejects the insert.
	 */
	public synchronized long insert(String tableName, ContentValues values) {
		return sqLiteDb.insert(tableName, null, values);
	}

	/**
	 * Returns the number of rows changed; no arguments are bound, so values must be written into
	 * whereClause, and a null clause updates every row.
	 */
	public synchronized long update(String tableName, ContentValues values, String whereClause) {
		return sqLiteDb.update(tableName, values, whereClause, null);
	}

	public synchronized boolean delete(String tableName, String whereClause) {
		return sqLiteDb
				.delete(tableName, whereClause, null) > 0;
	}
	public synchronized boolean delete(String tableName, String whereClause,String[] whereArgs) {
		return sqLiteDb.delete(tableName, whereClause, whereArgs) > 0;
	}
	
	public synchronized boolean delete_recording(String tableName, String whereClause,String[] whereArgs) {
		return sqLiteDb.delete(tableName, whereClause, whereArgs) > 0;
	}

	/**
	 * A null where clause removes every row; returns false when the table was already empty.
	 */
	public synchronized boolean deleteall(String tableName) {
		return sqLiteDb.delete(tableName, null, null) > 0;
	}


	/**
	 * The cursor is closed here; only its row count is returned.
	 */
	public synchronized int count_records(String tableName) {
		Cursor cursor = sqLiteDb.query(tableName, null, null, null, null, null, null);
		int count = cursor.getCount();
		cursor.close();
		return count;
	}


	/**
	 * Returns all columns of matching rows; the caller owns the Cursor and must close it.
	 */
	public synchronized Cursor fetch(String tableName, String whereClause)

	{
		return sqLiteDb.query(tableName, null, whereClause, null, null, null, null);
	}

	public synchronized Cursor select(String tableName, String[] fieldNames, String whereClause, String[] whereArgs) {

		return sqLiteDb.query(tableName, null, whereClause, whereArgs, null,
				null, null);
	}
	/**
	 * Returns null when the query throws, for example for an unknown table, so callers must check
	 * before use.
	 */
	public synchronized Cursor fetchAll(String tableName) {		

		Cursor mCursor = null;
		try {
			mCursor = sqLiteDb.query(tableName, null, null, null,null,null,null);

		} catch (Exception e) {
			Log.i("EXE", "" + e);
		}
		return mCursor;
	}



	public static class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
			ct = context;
		}

		/**
		 * SQLiteOpenHelper runs this only when the database file is first created. If one
		 * statement fails, the tables after it are skipped and a toast is shown using ct, the
		 * Context set in the constructor.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
			try {
				db.execSQL(DataBase.buildrecordingTableQuery());
                db.execSQL(DataBase.buildselectedTableQuery());
                db.execSQL(DataBase.buildmainTableQuery());
                db.execSQL(DataBase.buildblockTableQuery());
                db.execSQL(DataBase.buildrejectTableQuery());
                db.execSQL(DataBase.buildspeedDialTableQuery());
			} catch (SQLException e) {
				Toast.makeText(ct, "Table not created", Toast.LENGTH_LONG).show();
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		}

		/**
		 * Adds only synchronized on the helper; the result is the handle that open stores in
		 * sqLiteDb.
		 */
		@Override
		public synchronized SQLiteDatabase getWritableDatabase() {
			return super.getWritableDatabase();
		}

	}
}
