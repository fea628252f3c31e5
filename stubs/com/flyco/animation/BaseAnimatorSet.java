// Stand-in for FlycoAnimation (com.flyco.animation), not served by the registry:
// an animation that a dialog plays on its view when it shows or goes away.
package com.flyco.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.view.View;

public abstract class BaseAnimatorSet {

	/** Puts this animation's animators for the view into the set. */
	protected abstract void setAnimation(AnimatorSet set, View view);

	/** Plays the animation on the view, then runs endAction (if not null). */
	public void playOn(View view, final Runnable endAction) {
		AnimatorSet set = new AnimatorSet();
		setAnimation(set, view);
		set.setDuration(500);
		if (endAction != null) {
			set.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					endAction.run();
				}
			});
		}
		set.start();
	}
}
