// Stand-in for FlycoDialog (com.flyco.dialog), not served by the registry:
// a centred dialog with a title, a text and two buttons side by side, each calling its own
// listener; optional animations play when it shows and before it goes away.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.animation.BaseAnimatorSet;
import com.flyco.dialog.listener.OnBtnLeftClickL;
import com.flyco.dialog.listener.OnBtnRightClickL;

public class NormalDialog extends Dialog {

	/**
	 * Title, content and button texts start null, so any that are never set show as empty text,
	 * unlike the library, which starts the title and buttons with default texts.
	 */
	private String mTitle;
	private String mContent;
	private String mBtnLeftText;
	private String mBtnRightText;
	private BaseAnimatorSet mShowAnim;
	private BaseAnimatorSet mDismissAnim;
	private OnBtnLeftClickL mOnBtnLeftClickL;
	private OnBtnRightClickL mOnBtnRightClickL;
	private View mCard;
	private boolean mDismissing;

	public NormalDialog(Context context) {
		super(context);
	}

	public NormalDialog title(String title) {
		mTitle = title;
		return this;
	}

	public NormalDialog content(String content) {
		mContent = content;
		return this;
	}

	public NormalDialog btnText(String left, String right) {
		mBtnLeftText = left;
		mBtnRightText = right;
		return this;
	}

	public NormalDialog showAnim(BaseAnimatorSet showAnim) {
		mShowAnim = showAnim;
		return this;
	}

	public NormalDialog dismissAnim(BaseAnimatorSet dismissAnim) {
		mDismissAnim = dismissAnim;
		return this;
	}

	public void setOnBtnLeftClickL(OnBtnLeftClickL listener) {
		mOnBtnLeftClickL = listener;
	}

	public void setOnBtnRightClickL(OnBtnRightClickL listener) {
		mOnBtnRightClickL = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Context context = getContext();
		LinearLayout card = new LinearLayout(context);
		card.setOrientation(LinearLayout.VERTICAL);
		GradientDrawable background = new GradientDrawable();
		background.setColor(Color.WHITE);
		background.setCornerRadius(dp(5));
		card.setBackgroundDrawable(background);

		TextView title = new TextView(context);
		title.setText(mTitle);
		title.setTextColor(Color.parseColor("#383838"));
		title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		title.setTypeface(Typeface.DEFAULT_BOLD);
		title.setGravity(Gravity.CENTER);
		title.setPadding(dp(15), dp(15), dp(15), dp(5));
		card.addView(title);

		TextView content = new TextView(context);
		content.setText(mContent);
		content.setTextColor(Color.parseColor("#383838"));
		content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		content.setGravity(Gravity.CENTER);
		content.setPadding(dp(15), dp(5), dp(15), dp(15));
		card.addView(content);

		View divider = new View(context);
		divider.setBackgroundColor(Color.parseColor("#DCDCDC"));
		card.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

		LinearLayout buttons = new LinearLayout(context);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		TextView left = button(mBtnLeftText);
		left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnBtnLeftClickL != null) {
					mOnBtnLeftClickL.onBtnLeftClick();
				} else {
					dismiss();
				}
			}
		});
		buttons.addView(left, new LinearLayout.LayoutParams(0, dp(45), 1));
		View separator = new View(context);
		separator.setBackgroundColor(Color.parseColor("#DCDCDC"));
		buttons.addView(separator, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
		TextView right = button(mBtnRightText);
		right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnBtnRightClickL != null) {
					mOnBtnRightClickL.onBtnRightClick();
				} else {
					dismiss();
				}
			}
		});
		buttons.addView(right, new LinearLayout.LayoutParams(0, dp(45), 1));
		card.addView(buttons);

		setContentView(card);
		mCard = card;
		Window window = getWindow();
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.88f),
				ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	protected void onStart() {
		super.onStart();
		mCard.setAlpha(1);
		mCard.setTranslationY(0);
		if (mShowAnim != null) {
			mShowAnim.playOn(mCard, null);
		}
	}

	/** With a dismiss animation the dialog goes away when the animation ends. */
	@Override
	public void dismiss() {
		if (mDismissAnim == null || mCard == null || !isShowing()) {
			super.dismiss();
		} else if (!mDismissing) {
			mDismissing = true;
			mDismissAnim.playOn(mCard, new Runnable() {
				@Override
				public void run() {
					mDismissing = false;
					NormalDialog.super.dismiss();
				}
			});
		}
	}

	private TextView button(String text) {
		TextView button = new TextView(getContext());
		button.setText(text);
		button.setTextColor(Color.parseColor("#8A8A8A"));
		button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		button.setGravity(Gravity.CENTER);
		return button;
	}

	private int dp(float dp) {
		return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
	}
}
