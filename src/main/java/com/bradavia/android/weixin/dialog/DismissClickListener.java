/*
 * Click handler that removes an overlay from the decor view and then, if a listener was given,
 * forwards the click with the clicked view.
 */
package com.bradavia.android.weixin.dialog;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tandy.android.fw2.utils.CheckUtils;

final class DismissClickListener implements OnClickListener {
	final ViewGroup decorView;
	final LinearLayout overlay;
	final OnClickListener listener;

	DismissClickListener(ViewGroup decorView, LinearLayout overlay, OnClickListener listener) {
		this.decorView = decorView;
		this.overlay = overlay;
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// Removal comes first, so the listener runs with the overlay already gone.
		decorView.removeView(overlay);

		if (CheckUtils.isNotEmpty(listener)) {
			listener.onClick(v);
		}
	}
}
