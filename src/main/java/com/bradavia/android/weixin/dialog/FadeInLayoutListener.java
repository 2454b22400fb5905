package com.bradavia.android.weixin.dialog;

import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import com.b.a.d;
import com.b.a.m;

/**
 * Starts the indicator animation once, after the image's first layout pass.
 */
final class FadeInLayoutListener implements OnGlobalLayoutListener {
	final ImageView indicator;

	FadeInLayoutListener(ImageView imageView) {
		indicator = imageView;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onGlobalLayout() {
		// Removed first, so later relayouts do not start the animation again.
		indicator.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		m anim0 = m.a(indicator, "alpha", new float[]{1.0F, 0.0F});
		m anim1 = m.a(indicator, "translationY", new float[]{20.0F, 0.0F});
		d set = new d();
		set.a(anim0, anim1);
		set.a(new AccelerateDecelerateInterpolator());
		set.a(new FadeInAnimatorListener(this));
		set.c(800L).a();
	}
}
