package com.quarelin.phonexfullicallscreen;

import static org.junit.Assert.assertTrue;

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
 * Test helper: waits for work the app hands to other threads (AsyncTask loads, list filters),
 * finds and taps views by their text, taps list rows and action-sheet items, and reads or writes
 * the app's own tables.
 */
public class TestUi {

	/** Runs the main looper until the condition holds. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		// The loop makes up to 1000 tries about 10 ms apart, so roughly ten seconds before giving
		// up.
		for (int i = 0; i < 1000; i++) {
			// Idling the main looper on every try runs results that other threads posted back, for
			// example an AsyncTask's onPostExecute.
			ShadowLooper.idleMainLooper();
			if (condition.call()) {
				return;
			}
			Thread.sleep(10);
		}
		// One final check is made, so a condition that turns true on the last try still passes.
		assertTrue("timed out", condition.call());
	}

	/** The first view under root, depth first, of the type and, for a text view, showing the text. */
	public static <T extends View> T find(View root, Class<T> type, String text) {
		// A null text matches any view of the type. Otherwise the text must equal the view's whole
		// text, and a view that isn't a TextView never matches.
		if (type.isInstance(root) && (text == null || (root instanceof TextView
				&& text.equals(((TextView) root).getText().toString())))) {
			return type.cast(root);
		}
		if (root instanceof ViewGroup) {
			// Children are searched in order, so the first match in depth-first order wins over
			// later ones.
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T found = find(((ViewGroup) root).getChildAt(i), type, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Taps the view under the root that shows the text (a swipe-menu item, a dialog button). */
	public static void tapText(View root, String text) {
		View view = find(root, TextView.class, text);
		if (view == null) {
			throw new AssertionError("no view shows " + text);
		}
		view.performClick();
		// The looper is idled so that work the click posted has run before the caller asserts.
		ShadowLooper.idleMainLooper();
	}

	/** Taps the row at the position of a list on the screen, as a finger does. */
	public static void tapRow(ListView list, int position) {
		// The looper is idled before reading children so pending layout and adapter changes are
		// already applied.
		ShadowLooper.idleMainLooper();
		// getChildAt counts only visible rows, so the first visible position is subtracted. A row
		// scrolled out of view gives null.
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		// The adapter's item id is passed, as a real tap would.
		list.performItemClick(row, position, list.getAdapter().getItemId(position));
		ShadowLooper.idleMainLooper();
	}

	/** The items of the list of the dialog shown last (an action sheet). */
	public static List<String> items() {
		Adapter adapter = sheet().getAdapter();
		List<String> items = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each item is read through String.valueOf, so tapItem must match its toString text
			// exactly.
			items.add(String.valueOf(adapter.getItem(i)));
		}
		return items;
	}

	/** Taps the item with the text in the list of the dialog shown last. */
	public static void tapItem(String text) {
		// With duplicate texts, the first one is tapped.
		int position = items().indexOf(text);
		if (position < 0) {
			throw new AssertionError("no item " + text + " in " + items());
		}
		ListView list = sheet();
		// A freshly built row view is passed, and the position doubles as the id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		ShadowLooper.idleMainLooper();
	}

	private static ListView sheet() {
		// Only the most recent dialog is searched, and its first ListView is taken as the sheet.
		// With no dialog shown this throws.
		return find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class, null);
	}

	/** Adds a row of number to the app's table (tblblock or tblcontact). */
	public static void row(String table, String number) {
		ContentValues v = new ContentValues();
		v.put("number", number);
		// The app's database is opened and closed on every call, so rows are committed before the
		// screen under test reads them.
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
