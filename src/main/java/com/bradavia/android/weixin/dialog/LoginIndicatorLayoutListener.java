/*
 * Shows a guide once the anchor is laid out: a dimmed full-window layer with a pill-shaped hole
 * over the anchor, and a horizontally centred hint image starting 4 dp below the anchor. The
 * layout callback unregisters itself before building, then adds the layer to the decor view.
 * IndicatorTouchListener handles dismissal: when a touch ends it removes the layer and passes the
 * anchor to the caller's listener.
 */
package com.bradavia.android.weixin.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.BitmapFactory;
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

class LoginIndicatorLayoutListener implements OnGlobalLayoutListener {
	final View anchor;
	final Activity activity;
	final OnClickListener listener;
	/** The hint image shown under the anchor. */
	private final int indicatorRes;

	LoginIndicatorLayoutListener(View anchor, Activity activity, OnClickListener listener) {
		// The three-argument form uses the login-button hint; the four-argument form lets a caller
		// pick another drawable.
		this(anchor, activity, listener, R.drawable.ic_user_login_btn_indicator);
	}

	LoginIndicatorLayoutListener(View anchor, Activity activity, OnClickListener listener, int indicatorRes) {
		this.anchor = anchor;
		this.activity = activity;
		this.listener = listener;
		this.indicatorRes = indicatorRes;
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	@Override
	public void onGlobalLayout() {
		// Removal comes first, because adding the layer starts another layout pass that would
		// otherwise build a second layer.
		if (Build.VERSION.SDK_INT >= 16) {
			anchor.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		} else {
			anchor.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		}

		final ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
		final LinearLayout layout = new LinearLayout(activity);
		// Gravity centres the image horizontally, so only its vertical offset is worked out below.
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setClickable(true);
		layout.setBackgroundDrawable(GuideOverlay.createPillBackground(anchor, decorView.getWidth(), decorView.getHeight()));
		layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		decorView.addView(layout);

		ImageView imageView = new ImageView(activity);
		imageView.setImageResource(indicatorRes);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		int[] location = new int[2];
		anchor.getLocationInWindow(location);
		BitmapFactory.decodeResource(anchor.getResources(), indicatorRes);
		// The anchor's window y, plus its height, plus 4 dp. An anchor at y=100 that is 48 px
		// tall, at density 2.5, gives 100 + 48 + 10 = 158.
		params.topMargin = location[1] + anchor.getHeight() + (int) (4 * anchor.getResources().getDisplayMetrics().density);
		layout.addView(imageView, params);
		layout.setOnTouchListener(new IndicatorTouchListener(anchor, listener, decorView, layout));
	}
}
