/*
 * Removes an overlay from the decor view once a touch on it ends, reading the anchor through the
 * layout listener it was built for. Exceptions are logged, not thrown.
 */
package com.bradavia.android.weixin.dialog;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bradavia.android.weixin.log.AppLogger;

class ArticleIndicatorTouchListener implements OnTouchListener {
	final ArticleIndicatorLayoutListener owner;
	final ViewGroup decorView;
	final LinearLayout layout;

	ArticleIndicatorTouchListener(ArticleIndicatorLayoutListener owner, ViewGroup decorView, LinearLayout layout) {
		this.owner = owner;
		this.decorView = decorView;
		this.layout = layout;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		try {
			if (GuideOverlay.isTouchFinished(owner.anchor, event)) {
				decorView.removeView(layout);
			}
		} catch (Exception e) {
			AppLogger.log(e.toString());
		}

		// Returning false leaves the event to the layout's own handling, so the gesture still runs
		// to its UP.
		return false;
	}
}
