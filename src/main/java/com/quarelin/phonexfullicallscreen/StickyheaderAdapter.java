package com.quarelin.phonexfullicallscreen;

import android.content.Context;
import android.database.Cursor;
import android.widget.CursorAdapter;

/**
 * A cursor adapter that folds consecutive rows sharing the same value in one column into a single
 * visible row: the subclasses give a grouped row a zero-size placeholder view. Grouped and
 * ordinary rows are separate view types, so a placeholder is never recycled as a row.
 */
public abstract class StickyheaderAdapter extends CursorAdapter {

	private static final int TYPE_ROW = 0;
	private static final int TYPE_GROUPED = 1;

	private final String groupColumn;

	public StickyheaderAdapter(Context context, Cursor cursor, String groupColumn) {
		// Flags 0 means no automatic requery and no content observer; the caller must supply a new
		// cursor when the data changes.
		super(context, cursor, 0);
		this.groupColumn = groupColumn;
	}

	/**
	 * True when the group column of the cursor's current row equals the previous row's. The first
	 * row is never grouped. The cursor is left on the row it was on.
	 */
	public boolean shouldBeGrouped(Cursor cursor) {
		int position = cursor.getPosition();
		if (position <= 0) {
			return false;
		}
		int column = cursor.getColumnIndexOrThrow(groupColumn);
		String value = cursor.getString(column);
		// The previous row is read by moving the shared cursor. It is moved back afterwards so the
		// caller's binding still reads the current row.
		cursor.moveToPosition(position - 1);
		String previous = cursor.getString(column);
		cursor.moveToPosition(position);
		// A null value never groups, not even with a null before it.
		return value != null && value.equals(previous);
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		Cursor cursor = getCursor();
		if (cursor == null || !cursor.moveToPosition(position)) {
			// A missing cursor or a position it can't reach is treated as an ordinary row.
			return TYPE_ROW;
		}
		return shouldBeGrouped(cursor) ? TYPE_GROUPED : TYPE_ROW;
	}
}
