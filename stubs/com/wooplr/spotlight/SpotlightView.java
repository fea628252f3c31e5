// Stand-in for the Spotlight library (com.wooplr.spotlight), not served by the registry:
// a plain overlay over the whole activity, in the mask colour, showing the heading and the text;
// gone on a tap. The target, the animations, the line and the usage id are accepted and not used.
package com.wooplr.spotlight;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SpotlightView extends LinearLayout {

	private final TextView mHeading;
	private final TextView mSubHeading;

	private SpotlightView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		mHeading = new TextView(context);
		mSubHeading = new TextView(context);
		addView(mHeading);
		addView(mSubHeading);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((ViewGroup) getParent()).removeView(SpotlightView.this);
			}
		});
	}

	public static class Builder {
		private final Activity mActivity;
		private final SpotlightView mView;

		public Builder(Activity activity) {
			mActivity = activity;
			mView = new SpotlightView(activity);
		}

		public Builder introAnimationDuration(long duration) {
			return this;
		}

		public Builder enableRevealAnimation(boolean enable) {
			return this;
		}

		public Builder performClick(boolean performClick) {
			return this;
		}

		public Builder fadeinTextDuration(long duration) {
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
			mView.setBackgroundColor(color);
			return this;
		}

		public Builder target(View target) {
			return this;
		}

		public Builder lineAnimDuration(long duration) {
			return this;
		}

		public Builder lineAndArcColor(int color) {
			return this;
		}

		/**
		 * The flag is ignored here, so a tap always removes the overlay, unlike the library, which
		 * keeps the overlay up on a tap when this is false.
		 */
		public Builder dismissOnTouch(boolean dismiss) {
			return this;
		}

		public Builder dismissOnBackPress(boolean dismiss) {
			return this;
		}

		public Builder enableDismissAfterShown(boolean enable) {
			return this;
		}

		public Builder usageId(String usageId) {
			return this;
		}

		/**
		 * Each call adds the overlay again, unlike the library, which shows a given usage id only
		 * once.
		 */
		public SpotlightView show() {
			((ViewGroup) mActivity.getWindow().getDecorView()).addView(mView,
					new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			return mView;
		}
	}
}
