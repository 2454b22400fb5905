/*
 * The overlay is taken off decorView, so the page beneath responds to touches at once. Setting
 * IS_FIRST_ENTER_ARTICLE_DETAIL to false is the stored mark that the guide was seen. If the layout
 * is no longer a child of decorView, only the preference write has an effect.
 */
package com.bradavia.android.weixin.dialog;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.tandy.android.fw2.utils.PreferenceUtils;

/**
 * Removes the fling guide and stores that it has been seen, so it shows only once.
 */
final class FlingGuideClickListener implements OnClickListener {
	final ViewGroup decorView;
	final RelativeLayout layout;

	FlingGuideClickListener(ViewGroup decorView, RelativeLayout layout) {
		this.decorView = decorView;
		this.layout = layout;
	}

	@Override
	public void onClick(View v) {
		decorView.removeView(layout);
		PreferenceUtils.getInstance().putBoolean("IS_FIRST_ENTER_ARTICLE_DETAIL", false);
	}
}
