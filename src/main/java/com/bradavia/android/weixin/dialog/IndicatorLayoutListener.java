/*
 * On the anchor's first layout pass, dims the window with a circular hole over the anchor's centre
 * and shows a hint image near the bottom. When a touch anywhere on the layer ends,
 * IndicatorTouchListener removes the layer and calls the caller's listener.
 */
package com.bradavia.android.weixin.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bradavia.android.weixin.R;

final class IndicatorLayoutListener implements OnGlobalLayoutListener {
	final View anchor;
	final Activity activity;
	final OnClickListener listener;

	IndicatorLayoutListener(View anchor, Activity activity, OnClickListener listener) {
		this.anchor = anchor;
		this.activity = activity;
		this.listener = listener;
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	@Override
	public void onGlobalLayout() {
		// Must unregister before adding the layer, because the addition starts another layout
		// pass. API 16 introduced the newer removal method.
		if (Build.VERSION.SDK_INT >= 16) {
			anchor.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		} else {
			anchor.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		}

		final ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
		final LinearLayout layout = new LinearLayout(activity);
		// Bottom gravity pushes the image to the window's bottom, horizontally centred.
		layout.setGravity(Gravity.BOTTOM | Gravity.CENTER);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setClickable(true);
		// The hole's radius comes from a fixed drawable, not from this anchor's size.
		layout.setBackgroundDrawable(GuideOverlay.createCircleHoleBackground(anchor, decorView.getWidth(), decorView.getHeight()));
		layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		decorView.addView(layout);

		ImageView imageView = new ImageView(activity);
		imageView.setImageResource(R.drawable.ic_publish_article_model_indicator);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		int[] location = new int[2];
		anchor.getLocationInWindow(location);
		// Lifts the image by the anchor's height plus 4 dp: a 56 px anchor at density 2 gives 64
		// px.
		params.bottomMargin = anchor.getHeight() + (int) (4 * anchor.getResources().getDisplayMetrics().density);
		layout.addView(imageView, params);
		layout.setOnTouchListener(new IndicatorTouchListener(anchor, listener, decorView, layout));
	}
}
