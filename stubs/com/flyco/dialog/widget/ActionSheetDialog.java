// Stand-in for FlycoDialog (com.flyco.dialog), not served by the registry:
// a sheet at the bottom of the screen with an optional title, the items and a Cancel button;
// a tap on an item goes to the OnOperItemClickL, Cancel dismisses the sheet.
package com.flyco.dialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.dialog.listener.OnOperItemClickL;

public class ActionSheetDialog extends Dialog {

	private final String[] mItems;
	private String mTitle = "";
	private boolean mTitleShow = true;
	private int mItemTextColor = Color.parseColor("#44A2FF");
	private float mTitleHeight = 48;
	private OnOperItemClickL mOnOperItemClickL;

	/** The animateView (the screen behind the sheet) is not used. */
	public ActionSheetDialog(Context context, String[] items, View animateView) {
		super(context);
		mItems = items;
	}

	public ActionSheetDialog title(String title) {
		mTitle = title;
		return this;
	}

	public ActionSheetDialog isTitleShow(boolean titleShow) {
		mTitleShow = titleShow;
		return this;
	}

	public ActionSheetDialog itemTextColor(int color) {
		mItemTextColor = color;
		return this;
	}

	/** Height of the title row in dp. */
	public ActionSheetDialog titleHeight(float height) {
		mTitleHeight = height;
		return this;
	}

	public void setOnOperItemClickL(OnOperItemClickL listener) {
		mOnOperItemClickL = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Context context = getContext();
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(dp(10), dp(10), dp(10), dp(10));

		LinearLayout sheet = new LinearLayout(context);
		sheet.setOrientation(LinearLayout.VERTICAL);
		sheet.setBackgroundDrawable(card());
		if (mTitleShow) {
			TextView title = new TextView(context);
			title.setText(mTitle);
			title.setTextColor(Color.parseColor("#8F8F8F"));
			title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.5f);
			title.setGravity(Gravity.CENTER);
			title.setPadding(dp(10), 0, dp(10), 0);
			sheet.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(mTitleHeight)));
			View divider = new View(context);
			divider.setBackgroundColor(Color.parseColor("#D7D7D9"));
			sheet.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
		}
		ListView list = new ListView(context);
		list.setDivider(new ColorDrawable(Color.parseColor("#D7D7D9")));
		list.setDividerHeight(1);
		list.setAdapter(new ArrayAdapter<String>(context, 0, mItems) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView item = convertView != null ? (TextView) convertView : new TextView(getContext());
				item.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
				item.setGravity(Gravity.CENTER);
				item.setTextColor(mItemTextColor);
				item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.5f);
				item.setText(getItem(position));
				return item;
			}
		});
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (mOnOperItemClickL != null) {
					mOnOperItemClickL.onOperItemClick(parent, view, position, id);
				}
			}
		});
		sheet.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		root.addView(sheet, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		TextView cancel = new TextView(context);
		cancel.setText("Cancel");
		cancel.setTextColor(Color.parseColor("#44A2FF"));
		cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.5f);
		cancel.setTypeface(Typeface.DEFAULT_BOLD);
		cancel.setGravity(Gravity.CENTER);
		cancel.setBackgroundDrawable(card());
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48));
		cancelParams.topMargin = dp(7);
		root.addView(cancel, cancelParams);

		setContentView(root);
		Window window = getWindow();
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.BOTTOM);
	}

	private GradientDrawable card() {
		GradientDrawable card = new GradientDrawable();
		card.setColor(Color.WHITE);
		card.setCornerRadius(dp(5));
		return card;
	}

	private int dp(float dp) {
		return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
	}
}
