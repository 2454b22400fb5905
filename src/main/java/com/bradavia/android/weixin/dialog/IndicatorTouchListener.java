package com.bradavia.android.weixin.dialog;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bradavia.android.weixin.log.AppLogger;
import com.tandy.android.fw2.utils.ObjectUtils;

/**
 * Dismisses on UP or CANCEL, then reports a click with the anchor as the clicked view.
 */
class IndicatorTouchListener implements OnTouchListener {
	final IndicatorLayoutListener owner;
	final ViewGroup decorView;
	final LinearLayout layout;

	IndicatorTouchListener(IndicatorLayoutListener owner, ViewGroup decorView, LinearLayout layout) {
		this.owner = owner;
		this.decorView = decorView;
		this.layout = layout;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		try {
			if (GuideOverlay.isTouchFinished(owner.anchor, event)) {
				decorView.removeView(layout);

				if (ObjectUtils.isNotEmpty(owner.listener)) {
					owner.listener.onClick(owner.anchor);
				}
			}
		} catch (Exception e) {
			AppLogger.log(e.toString());
		}

		// Returning false hands the event to the clickable layout, which consumes it, so views
		// below get nothing.
		return false;
	}
}
