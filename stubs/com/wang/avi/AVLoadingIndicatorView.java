// Stand-in for AVLoadingIndicatorView (com.wang.avi), not served by the registry:
// a spinning loading indicator that can be shown and hidden.
package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class AVLoadingIndicatorView extends ProgressBar {

	public AVLoadingIndicatorView(Context context) {
		this(context, null);
	}

	public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.progressBarStyle);
	}

	public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setIndeterminate(true);
	}

	public void show() {
		setVisibility(VISIBLE);
	}

	public void hide() {
		setVisibility(GONE);
	}
}
