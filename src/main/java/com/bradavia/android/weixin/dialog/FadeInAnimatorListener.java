package com.bradavia.android.weixin.dialog;

import com.b.a.a_2;

/**
 * Only the second callback does anything; the other three are empty.
 */
class FadeInAnimatorListener implements a_2.a_3 {
	final FadeInLayoutListener host;

	FadeInAnimatorListener(FadeInLayoutListener host) {
		this.host = host;
	}

	@Override
	public void a(a_2 animation) {
	}

	// 动画结束后恢复指示图的透明度
	@Override
	public void b(a_2 animation) {
		com.b.c.a_2.a(host.indicator, 1.0f);
	}

	@Override
	public void c(a_2 animation) {
	}

	@Override
	public void d(a_2 animation) {
	}
}
