/*
 * Click handler that removes a guide layer and then forwards the click to an optional listener;
 * any exception is logged, not thrown.
 */
package com.bradavia.android.weixin.dialog;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.bradavia.android.weixin.log.AppLogger;
import com.tandy.android.fw2.utils.CheckUtils;

final class SafeDismissClickListener implements OnClickListener {
	final ViewGroup decorView;
	final ViewGroup overlay;
	final OnClickListener listener;

	SafeDismissClickListener(ViewGroup decorView, ViewGroup overlay, OnClickListener listener) {
		this.decorView = decorView;
		this.overlay = overlay;
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		try {
			// Disabling the clicked view first stops further clicks from firing on it, so the
			// listener runs at most once for that view.
			v.setEnabled(false);
			decorView.removeView(overlay);

			if (CheckUtils.isNotEmpty(listener)) {
				listener.onClick(v);
			}
		} catch (Exception e) {
			AppLogger.log(e.toString());
		}
	}
}
