// Stand-in for FlycoAnimation (com.flyco.animation), not served by the registry:
// the view slides down out of sight, fading out.
package com.flyco.animation.SlideExit;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.flyco.animation.BaseAnimatorSet;

public class SlideBottomExit extends BaseAnimatorSet {

	@Override
	protected void setAnimation(AnimatorSet set, View view) {
		float distance = 250 * view.getResources().getDisplayMetrics().density;
		set.playTogether(ObjectAnimator.ofFloat(view, "translationY", 0, distance),
				ObjectAnimator.ofFloat(view, "alpha", 1, 0));
	}
}
