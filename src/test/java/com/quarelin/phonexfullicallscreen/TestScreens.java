package com.quarelin.phonexfullicallscreen;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quarelin.phonexfullicallscreen.database.DataBase;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Test helper for the detail and list screens: waits for work the app hands to other threads
 * (AsyncTask loads, list filters), finds views by their text, taps action-sheet items and reads
 * or writes the app's own database.
 */
public class TestScreens {

	/** Runs the main looper until the condition holds. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 300; i++) {
			ShadowLooper.idleMainLooper();
			if (condition.call()) {
				return;
			}
			Thread.sleep(10);
		}
		assertTrue("timed out", condition.call());
	}

	/** The first view under root, depth first, that is of the type and, for a text view, shows the text. */
	public static <T extends View> T find(View root, Class<T> type, String text) {
		if (type.isInstance(root) && (text == null || (root instanceof TextView
				&& text.equals(((TextView) root).getText().toString())))) {
			return type.cast(root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T found = find(((ViewGroup) root).getChildAt(i), type, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Taps the item with the text in the list of the dialog shown last (an action sheet). */
	public static void tapItem(String text) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView list = find(dialog.getWindow().getDecorView(), ListView.class, null);
		Adapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (text.equals(String.valueOf(adapter.getItem(i)))) {
				list.performItemClick(adapter.getView(i, null, list), i, i);
				ShadowLooper.idleMainLooper();
				return;
			}
		}
		throw new AssertionError("no item " + text);
	}

	/** The texts of the items of the dialog shown last. */
	public static List<String> items() {
		Adapter adapter = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class, null).getAdapter();
		List<String> items = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			items.add(String.valueOf(adapter.getItem(i)));
		}
		return items;
	}

	/** Adds a row of number to the app's table (tblblock or tblcontact). */
	public static void row(String table, String number) {
		ContentValues v = new ContentValues();
		v.put("number", number);
		DataBase db = new DataBase(RuntimeEnvironment.getApplication()).open();
		db.insert(table, v);
		db.close();
	}

	/** The numbers in the app's table, in row order. */
	public static List<String> numbers(String table) {
		DataBase db = new DataBase(RuntimeEnvironment.getApplication()).open();
		Cursor c = db.fetchAll(table);
		List<String> numbers = new ArrayList<String>();
		while (c.moveToNext()) {
			numbers.add(c.getString(c.getColumnIndex("number")));
		}
		c.close();
		db.close();
		return numbers;
	}
}
