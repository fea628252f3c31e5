// Stand-in for FlycoAnimation (com.flyco.animation), not served by the registry:
// the view drops in from above, overshoots a little and settles, fading in.
package com.flyco.animation.BounceEnter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import com.flyco.animation.BaseAnimatorSet;

public class BounceTopEnter extends BaseAnimatorSet {

	@Override
	protected void setAnimation(AnimatorSet set, View view) {
		float distance = 250 * view.getResources().getDisplayMetrics().density;
		set.playTogether(ObjectAnimator.ofFloat(view, "translationY", -distance, 0),
				ObjectAnimator.ofFloat(view, "alpha", 0, 1));
		set.setInterpolator(new OvershootInterpolator());
	}
}
