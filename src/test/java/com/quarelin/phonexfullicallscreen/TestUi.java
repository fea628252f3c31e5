package com.quarelin.phonexfullicallscreen;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

/** Test helper: waits for work the app hands to other threads, and taps lists in dialogs. */
public class TestUi {

	/** Runs the main looper until the condition holds (list filters run on their own thread). */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 200; i++) {
			ShadowLooper.idleMainLooper();
			if (condition.call()) {
				return;
			}
			Thread.sleep(10);
		}
		assertTrue("timed out", condition.call());
	}

	/** The first ListView under the view, depth first. */
	public static ListView list(View view) {
		if (view instanceof ListView) {
			return (ListView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				ListView found = list(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Taps the view under the root that shows the text (a swipe-menu item, a dialog button). */
	public static void tapText(View root, String text) {
		View view = withText(root, text);
		if (view == null) {
			throw new AssertionError("no view shows " + text);
		}
		view.performClick();
		ShadowLooper.idleMainLooper();
	}

	private static View withText(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = withText(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Taps the row at the position of a list on the screen, as a finger does. */
	public static void tapRow(ListView list, int position) {
		ShadowLooper.idleMainLooper();
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		list.performItemClick(row, position, list.getAdapter().getItemId(position));
		ShadowLooper.idleMainLooper();
	}

	/** Taps the item with the text in the list of the dialog shown last (an action sheet). */
	public static void tapItem(String text) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView list = list(dialog.getWindow().getDecorView());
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
}
