/*
 * Animator callbacks for the indicator animation; only the end callback does anything.
 */
package com.bradavia.android.weixin.dialog;

import com.nineoldandroids.animation.Animator;

class FadeInAnimatorListener implements Animator.AnimatorListener {
	final FadeInLayoutListener host;

	FadeInAnimatorListener(FadeInLayoutListener host) {
		this.host = host;
	}

	@Override
	public void onAnimationStart(Animator animation) {
	}

	// 动画结束后恢复指示图的透明度
	@Override
	public void onAnimationEnd(Animator animation) {
		// The set in FadeInLayoutListener ends with alpha 0, so this is what leaves the image
		// visible after the 800 ms run.
		com.nineoldandroids.view.ViewHelper.setAlpha(host.indicator, 1.0f);
	}

	@Override
	public void onAnimationCancel(Animator animation) {
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}
}
