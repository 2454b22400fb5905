/*
 * Ends a guide when the gesture on its layer finishes. It removes the layer, then passes the
 * anchor, not the touched layer, to the optional click listener, so the caller reacts as if the
 * anchor were clicked. Exceptions are logged.
 */
package com.bradavia.android.weixin.dialog;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bradavia.android.weixin.log.AppLogger;
import com.tandy.android.fw2.utils.CheckUtils;

class IndicatorTouchListener implements OnTouchListener {
	final View anchor;
	final View.OnClickListener listener;
	final ViewGroup decorView;
	final LinearLayout layout;

	IndicatorTouchListener(View anchor, View.OnClickListener listener, ViewGroup decorView, LinearLayout layout) {
		this.anchor = anchor;
		this.listener = listener;
		this.decorView = decorView;
		this.layout = layout;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		try {
			if (GuideOverlay.isTouchFinished(anchor, event)) {
				decorView.removeView(layout);

				if (CheckUtils.isNotEmpty(listener)) {
					listener.onClick(anchor);
				}
			}
		} catch (Exception e) {
			AppLogger.log(e.toString());
		}

		// Returning false keeps the layout's default handling, and its clickable flag lets it
		// receive the UP that follows the DOWN.
		return false;
	}
}
