/*
 * Opens the app's database and checks that all six tables start empty. It then inserts a
 * speed-dial row, reads it back and deletes it by a condition.
 */
package com.quarelin.phonexfullicallscreen.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataBaseTest {

	@Test
	public void createsSixTablesAndReadsBackWhatItWrote() {
		DataBase db = new DataBase(RuntimeEnvironment.getApplication()).open();
		for (String table : new String[] {DataBase.tbl_contact, DataBase.tbl_main, DataBase.tbl_block,
				DataBase.tbl_speeddial, DataBase.tbl_rejected, DataBase.tbl_recording}) {
			assertEquals(table, 0, db.count_records(table));
		}
		ContentValues row = new ContentValues();
		row.put("dial_no", "3");
		row.put("number", "5550123");
		db.insert(DataBase.tbl_speeddial, row);
		Cursor c = db.fetchAll(DataBase.tbl_speeddial);
		assertTrue(c.moveToFirst());
		assertEquals("5550123", c.getString(c.getColumnIndex("number")));
		// delete returns false when no row matches and true when one does; the table is then
		// empty, so deleteall returns false too.
		assertFalse(db.delete(DataBase.tbl_speeddial, "dial_no = '4'"));
		assertTrue(db.delete(DataBase.tbl_speeddial, "dial_no = '3'"));
		assertFalse(db.deleteall(DataBase.tbl_speeddial));
	}
}
