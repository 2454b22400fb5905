/*
 * Removes the overlay it was given when a touch gesture on it ends, with no callback; the
 * publish-article guide uses it. Exceptions from the removal are logged, not thrown.
 */
package com.bradavia.android.weixin.dialog;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bradavia.android.weixin.log.AppLogger;

final class OutsideTouchListener implements OnTouchListener {
	final View anchor;
	final ViewGroup decorView;
	final LinearLayout overlay;

	OutsideTouchListener(View anchor, ViewGroup decorView, LinearLayout overlay) {
		this.anchor = anchor;
		this.decorView = decorView;
		this.overlay = overlay;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		try {
			if (GuideOverlay.isTouchFinished(anchor, event)) {
				decorView.removeView(overlay);
			}
		} catch (Exception e) {
			AppLogger.log(e.toString());
		}

		// Returns false, so the clickable overlay's default handling still takes the gesture and
		// keeps it off the views below.
		return false;
	}
}
