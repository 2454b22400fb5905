/*
 * On the indicator's first layout pass, plays an 800 ms accelerate-decelerate set. The set runs
 * alpha from 1 to 0 while sliding the image from 20 px lower up to its laid-out place, and
 * FadeInAnimatorListener resets alpha when it ends.
 */
package com.bradavia.android.weixin.dialog;

import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

final class FadeInLayoutListener implements OnGlobalLayoutListener {
	final ImageView indicator;

	FadeInLayoutListener(ImageView imageView) {
		indicator = imageView;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onGlobalLayout() {
		// Must be removed first, because global layout callbacks repeat on every pass and each one
		// would restart the animation.
		indicator.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		ObjectAnimator fadeOut = ObjectAnimator.ofFloat(indicator, "alpha", new float[]{1.0F, 0.0F});
		ObjectAnimator slideUp = ObjectAnimator.ofFloat(indicator, "translationY", new float[]{20.0F, 0.0F});
		AnimatorSet set = new AnimatorSet();
		set.playTogether(fadeOut, slideUp);
		set.setInterpolator(new AccelerateDecelerateInterpolator());
		set.addListener(new FadeInAnimatorListener(this));
		set.setDuration(800L).start();
	}
}
