// Stand-in for the SwipeMenuListView library (com.baoyz.swipemenulistview), not served by the registry:
// a ListView that puts each row of its adapter in a container whose right side holds the menu items the
// SwipeMenuCreator built; a left swipe on a row (or smoothOpenMenu) slides the row open, one row at a time,
// and a tap on an item reports (position, menu, index) to the OnMenuItemClickListener.
package com.baoyz.swipemenulistview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

public class SwipeMenuListView extends ListView {

	public interface OnMenuItemClickListener {
		/** Return true to keep the row open. */
		boolean onMenuItemClick(int position, SwipeMenu menu, int index);
	}

	private SwipeMenuCreator mMenuCreator;
	private OnMenuItemClickListener mOnMenuItemClickListener;
	private final int mTouchSlop;
	private MenuRow mOpenRow;
	private MenuRow mTouchRow;
	private float mDownX, mDownY;
	private int mDownOffset;
	private boolean mSwiping;

	public SwipeMenuListView(Context context) {
		this(context, null);
	}

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.listViewStyle);
	}

	public SwipeMenuListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setMenuCreator(SwipeMenuCreator menuCreator) {
		mMenuCreator = menuCreator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		mOnMenuItemClickListener = listener;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		mOpenRow = null;
		super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
	}

	/** Slides open the menu of the row at this adapter position, if the row is on screen. */
	public void smoothOpenMenu(int position) {
		View child = getChildAt(position - getFirstVisiblePosition());
		if (child instanceof MenuRow) {
			open((MenuRow) child);
		}
	}

	private void open(MenuRow row) {
		if (mOpenRow != null && mOpenRow != row) {
			close(mOpenRow);
		}
		row.bindMenu();
		mOpenRow = row;
		row.animateTo(-row.menuWidth);
	}

	private void close(MenuRow row) {
		if (mOpenRow == row) {
			mOpenRow = null;
		}
		row.animateTo(0);
	}

	private void onMenuItemClick(MenuRow row, int index) {
		boolean keepOpen = mOnMenuItemClickListener != null
				&& mOnMenuItemClickListener.onMenuItemClick(row.position, row.menu, index);
		if (!keepOpen) {
			close(row);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			onDown(ev);
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && startsSwipe(ev)) {
			beginSwipe(ev);
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_MOVE && startsSwipe(ev)) {
			beginSwipe(ev);
		}
		if (!mSwiping) {
			return super.onTouchEvent(ev);
		}
		if (action == MotionEvent.ACTION_MOVE) {
			int offset = mDownOffset + (int) (ev.getX() - mDownX);
			mTouchRow.jumpTo(Math.max(-mTouchRow.menuWidth, Math.min(0, offset)));
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			mSwiping = false;
			// Here only where the row ends up decides: past half the menu width it opens,
			// otherwise it closes; the library also opens or closes on a fast fling, which this
			// stub does not detect.
			if (action == MotionEvent.ACTION_UP && mTouchRow.offset < -mTouchRow.menuWidth / 2) {
				open(mTouchRow);
			} else {
				close(mTouchRow);
			}
		}
		return true;
	}

	private void onDown(MotionEvent ev) {
		mSwiping = false;
		mDownX = ev.getX();
		mDownY = ev.getY();
		View child = getChildAt(pointToPosition((int) mDownX, (int) mDownY) - getFirstVisiblePosition());
		mTouchRow = child instanceof MenuRow ? (MenuRow) child : null;
		if (mOpenRow != null && mOpenRow != mTouchRow) {
			close(mOpenRow);
		}
		if (mTouchRow != null) {
			mTouchRow.bindMenu();
			mDownOffset = mTouchRow.offset;
		}
	}

	/** A horizontal move past the touch slop, leftwards or on an open row, on a row with a menu. */
	private boolean startsSwipe(MotionEvent ev) {
		float dx = ev.getX() - mDownX;
		float dy = ev.getY() - mDownY;
		return !mSwiping && mTouchRow != null && mTouchRow.menuWidth > 0
				&& Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)
				&& (dx < 0 || mDownOffset < 0);
	}

	private void beginSwipe(MotionEvent ev) {
		mSwiping = true;
		mDownX = ev.getX();
		mDownOffset = mTouchRow.offset;
		// the row takes the gesture over: end the press or scroll the list began, keep parents out
		MotionEvent cancel = MotionEvent.obtain(ev);
		cancel.setAction(MotionEvent.ACTION_CANCEL);
		super.onTouchEvent(cancel);
		cancel.recycle();
		if (getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
	}

	/** One list row: the adapter's view, with the menu laid out just past its right edge. */
	private class MenuRow extends ViewGroup {
		final LinearLayout menuView;
		View content;
		SwipeMenu menu;
		SwipeMenuCreator creator;
		int position;
		int menuWidth;
		int offset;
		ValueAnimator animator;

		MenuRow(Context context) {
			super(context);
			menuView = new LinearLayout(context);
			addView(menuView);
			setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}

		void setContent(View view) {
			if (view != content) {
				if (content != null) {
					removeView(content);
				}
				content = view;
				addView(view, 0);
			}
		}

		/** Builds the menu with the list's creator, again when the list has a new creator. */
		void bindMenu() {
			// A row here rebuilds its menu when the list gets a new creator; in the library a
			// row's menu is made once, when its row view is first created, so a later
			// setMenuCreator does not reach rows already made.
			if (menu != null && creator == mMenuCreator) {
				return;
			}
			creator = mMenuCreator;
			menu = new SwipeMenu();
			if (creator != null) {
				creator.create(menu);
			}
			menuView.removeAllViews();
			menuWidth = 0;
			for (int i = 0; i < menu.items.size(); i++) {
				SwipeMenuItem item = menu.items.get(i);
				TextView view = new TextView(getContext());
				view.setGravity(Gravity.CENTER);
				view.setText(item.title);
				if (item.titleSize > 0) {
					view.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.titleSize);
				}
				view.setTextColor(item.titleColor);
				view.setBackgroundDrawable(item.background);
				final int index = i;
				view.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						onMenuItemClick(MenuRow.this, index);
					}
				});
				menuView.addView(view, new LinearLayout.LayoutParams(item.width, LayoutParams.MATCH_PARENT));
				menuWidth += item.width;
			}
			jumpTo(0);
			if (mOpenRow == this) {
				mOpenRow = null;
			}
		}

		void jumpTo(int value) {
			if (animator != null) {
				animator.cancel();
			}
			setOffset(value);
		}

		void animateTo(int value) {
			if (animator != null) {
				animator.cancel();
			}
			animator = ValueAnimator.ofInt(offset, value);
			animator.setDuration(200);
			animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					setOffset((Integer) animation.getAnimatedValue());
				}
			});
			animator.start();
		}

		private void setOffset(int value) {
			offset = value;
			content.setTranslationX(value);
			menuView.setTranslationX(value);
		}

		@Override
		public boolean canScrollHorizontally(int direction) {
			return direction > 0 ? offset > -menuWidth : offset < 0;
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			int width = MeasureSpec.getSize(widthMeasureSpec);
			LayoutParams lp = content.getLayoutParams();
			int heightSpec = lp != null && lp.height >= 0
					? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
			int height = content.getMeasuredHeight();
			menuView.measure(MeasureSpec.makeMeasureSpec(menuWidth, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
			setMeasuredDimension(width, height);
		}

		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b) {
			int width = r - l;
			content.layout(0, 0, width, content.getMeasuredHeight());
			menuView.layout(width, 0, width + menuWidth, b - t);
		}
	}

	/** Hands the rows of the app's adapter out inside MenuRows. */
	private class MenuAdapter implements WrapperListAdapter {
		private final ListAdapter mAdapter;

		MenuAdapter(ListAdapter adapter) {
			mAdapter = adapter;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MenuRow row = convertView instanceof MenuRow ? (MenuRow) convertView : new MenuRow(getContext());
			row.setContent(mAdapter.getView(position, row.content, SwipeMenuListView.this));
			row.position = position;
			row.bindMenu();
			row.jumpTo(0);
			if (mOpenRow == row) {
				mOpenRow = null;
			}
			return row;
		}

		@Override
		public ListAdapter getWrappedAdapter() {
			return mAdapter;
		}

		@Override
		public boolean areAllItemsEnabled() {
			return mAdapter.areAllItemsEnabled();
		}

		@Override
		public boolean isEnabled(int position) {
			return mAdapter.isEnabled(position);
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			mAdapter.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			mAdapter.unregisterDataSetObserver(observer);
		}

		@Override
		public int getCount() {
			return mAdapter.getCount();
		}

		@Override
		public Object getItem(int position) {
			return mAdapter.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return mAdapter.getItemId(position);
		}

		@Override
		public boolean hasStableIds() {
			return mAdapter.hasStableIds();
		}

		@Override
		public int getItemViewType(int position) {
			return mAdapter.getItemViewType(position);
		}

		@Override
		public int getViewTypeCount() {
			return mAdapter.getViewTypeCount();
		}

		@Override
		public boolean isEmpty() {
			return mAdapter.isEmpty();
		}
	}
}
