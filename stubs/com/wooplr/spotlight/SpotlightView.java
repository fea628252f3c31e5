// Stand-in for the Spotlight library (com.wooplr.spotlight), not served by the registry:
// an overlay over the whole activity, in the mask colour with a clear circle around the target view,
// a heading and a text beside it and a line pointing at it; shown once per usage id (the shown ids
// are kept in SharedPreferences) and gone on a tap or, if asked, on the back key.
package com.wooplr.spotlight;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SpotlightView extends FrameLayout {

	private static final String PREFS = "spotlight_shown_ids";

	private View mTarget;
	private int mMaskColor = 0xcc000000;
	private boolean mPerformClick;
	private boolean mDismissOnTouch = true;
	private boolean mDismissOnBackPress;
	private boolean mDismissAfterShown;
	private boolean mRevealAnimation;
	private long mIntroDuration = 400;
	private long mFadeinTextDuration = 400;
	private String mUsageId;
	private boolean mShown;
	private final LinearLayout mTexts;
	private final TextView mHeading;
	private final TextView mSubHeading;
	private final Paint mClearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Bitmap mMask;
	private final int[] mTargetPos = new int[2];
	private final int[] mOwnPos = new int[2];

	private SpotlightView(Context context) {
		super(context);
		setWillNotDraw(false);
		mClearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		mLinePaint.setColor(Color.WHITE);
		mLinePaint.setStyle(Paint.Style.STROKE);
		mLinePaint.setStrokeWidth(dp(2));
		mTexts = new LinearLayout(context);
		mTexts.setOrientation(LinearLayout.VERTICAL);
		mTexts.setPadding(dp(24), 0, dp(24), 0);
		mHeading = new TextView(context);
		mSubHeading = new TextView(context);
		mTexts.addView(mHeading);
		mTexts.addView(mSubHeading);
		addView(mTexts, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
	}

	private int dp(float dp) {
		return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
	}

	private float radius() {
		return Math.max(mTarget.getWidth(), mTarget.getHeight()) / 2f + dp(12);
	}

	private float centerX() {
		return mTargetPos[0] - mOwnPos[0] + mTarget.getWidth() / 2f;
	}

	private float centerY() {
		return mTargetPos[1] - mOwnPos[1] + mTarget.getHeight() / 2f;
	}

	private boolean textsBelow() {
		return centerY() < getHeight() / 2f;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		mTarget.getLocationInWindow(mTargetPos);
		getLocationInWindow(mOwnPos);
		float gap = radius() + dp(48);
		mTexts.setTranslationY(textsBelow() ? centerY() + gap : centerY() - gap - mTexts.getHeight());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mMask == null || mMask.getWidth() != getWidth() || mMask.getHeight() != getHeight()) {
			mMask = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		}
		float x = centerX();
		float y = centerY();
		float r = radius();
		mMask.eraseColor(mMaskColor);
		new Canvas(mMask).drawCircle(x, y, r, mClearPaint);
		canvas.drawBitmap(mMask, 0, 0, null);
		canvas.drawCircle(x, y, r, mLinePaint);
		if (textsBelow()) {
			canvas.drawLine(x, y + r, x, mTexts.getTranslationY(), mLinePaint);
		} else {
			canvas.drawLine(x, y - r, x, mTexts.getTranslationY() + mTexts.getHeight(), mLinePaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && mDismissOnTouch) {
			dismiss();
		}
		return true;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && mDismissOnBackPress) {
			if (event.getAction() == KeyEvent.ACTION_UP) {
				dismiss();
			}
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	private void dismiss() {
		if ((mDismissAfterShown && !mShown) || getParent() == null) {
			return;
		}
		((ViewGroup) getParent()).removeView(this);
		if (mPerformClick) {
			mTarget.performClick();
		}
	}

	public static class Builder {
		private final Activity mActivity;
		private final SpotlightView mView;

		public Builder(Activity activity) {
			mActivity = activity;
			mView = new SpotlightView(activity);
		}

		public Builder introAnimationDuration(long duration) {
			mView.mIntroDuration = duration;
			return this;
		}

		/** Fades the overlay in over the intro animation duration. */
		public Builder enableRevealAnimation(boolean enable) {
			mView.mRevealAnimation = enable;
			return this;
		}

		/** Whether dismissing the overlay also clicks the target. */
		public Builder performClick(boolean performClick) {
			mView.mPerformClick = performClick;
			return this;
		}

		public Builder fadeinTextDuration(long duration) {
			mView.mFadeinTextDuration = duration;
			return this;
		}

		public Builder headingTvColor(int color) {
			mView.mHeading.setTextColor(color);
			return this;
		}

		/** Size in sp. */
		public Builder headingTvSize(int size) {
			mView.mHeading.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
			return this;
		}

		public Builder headingTvText(CharSequence text) {
			mView.mHeading.setText(text);
			return this;
		}

		public Builder subHeadingTvColor(int color) {
			mView.mSubHeading.setTextColor(color);
			return this;
		}

		/** Size in sp. */
		public Builder subHeadingTvSize(int size) {
			mView.mSubHeading.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
			return this;
		}

		public Builder subHeadingTvText(CharSequence text) {
			mView.mSubHeading.setText(text);
			return this;
		}

		public Builder maskColor(int color) {
			mView.mMaskColor = color;
			return this;
		}

		public Builder target(View target) {
			mView.mTarget = target;
			return this;
		}

		/** Accepted; the line is drawn at once. */
		public Builder lineAnimDuration(long duration) {
			return this;
		}

		public Builder lineAndArcColor(int color) {
			mView.mLinePaint.setColor(color);
			return this;
		}

		public Builder dismissOnTouch(boolean dismiss) {
			mView.mDismissOnTouch = dismiss;
			return this;
		}

		public Builder dismissOnBackPress(boolean dismiss) {
			mView.mDismissOnBackPress = dismiss;
			return this;
		}

		/** Whether the overlay can be dismissed only once its intro animation has ended. */
		public Builder enableDismissAfterShown(boolean enable) {
			mView.mDismissAfterShown = enable;
			return this;
		}

		/** The overlay shows only once for this id. */
		public Builder usageId(String usageId) {
			mView.mUsageId = usageId;
			return this;
		}

		public SpotlightView show() {
			final SpotlightView view = mView;
			SharedPreferences prefs = mActivity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
			if (view.mUsageId != null) {
				if (prefs.getBoolean(view.mUsageId, false)) {
					return view;
				}
				prefs.edit().putBoolean(view.mUsageId, true).apply();
			}
			((ViewGroup) mActivity.getWindow().getDecorView()).addView(view,
					new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			view.setFocusableInTouchMode(true);
			view.requestFocus();
			view.mTexts.setAlpha(0);
			view.mTexts.animate().alpha(1).setDuration(view.mFadeinTextDuration);
			if (view.mRevealAnimation) {
				view.setAlpha(0);
				view.animate().alpha(1).setDuration(view.mIntroDuration).setListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						view.mShown = true;
					}
				});
			} else {
				view.mShown = true;
			}
			return view;
		}
	}
}
