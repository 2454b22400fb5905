/*
 * Once the anchor has a size, covers the window with a dimmed layer that has a rounded-rectangle
 * hole over the anchor, and places an indicator image just below the anchor's right edge. The
 * first layout callback unregisters itself, then builds the layer on the activity's decor view.
 * Dismissal is handed to an OutsideTouchListener, which removes the layer when a touch on it ends.
 */
package com.bradavia.android.weixin.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bradavia.android.weixin.R;

final class ArticleIndicatorLayoutListener implements OnGlobalLayoutListener {
	final View anchor;
	final Activity activity;

	ArticleIndicatorLayoutListener(View anchor, Activity activity) {
		this.anchor = anchor;
		this.activity = activity;
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	@Override
	public void onGlobalLayout() {
		// onGlobalLayout runs on every layout pass, and adding the layer below starts another one,
		// so the listener must come off first. The newer method exists from API 16, and older
		// releases only have the deprecated name.
		if (Build.VERSION.SDK_INT >= 16) {
			anchor.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		} else {
			anchor.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		}

		final ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
		final LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		// Being clickable makes the layer claim the ACTION_DOWN, so the later UP reaches the touch
		// listener and the touch does not reach views beneath.
		layout.setClickable(true);
		layout.setBackgroundDrawable(GuideOverlay.createRoundRectBackground(anchor, decorView.getWidth(), decorView.getHeight()));
		layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		decorView.addView(layout);

		ImageView imageView = new ImageView(activity);
		imageView.setImageResource(R.drawable.ic_publish_article_btn_indicator);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		int[] location = new int[2];
		anchor.getLocationInWindow(location);
		Bitmap b = BitmapFactory.decodeResource(anchor.getResources(), R.drawable.ic_publish_article_btn_indicator);
		// Right-aligns the image with the anchor: an anchor at x=600 that is 120 px wide, with a
		// 90 px bitmap, gives leftMargin 630.
		int paddingRight = anchor.getWidth() - b.getWidth();
		params.leftMargin = location[0] + paddingRight;
		// Puts the image 4 dp below the anchor's bottom, which is 8 px at density 2.
		params.topMargin = location[1] + anchor.getHeight() + (int) (4 * anchor.getResources().getDisplayMetrics().density);
		layout.addView(imageView, params);
		layout.setOnTouchListener(new OutsideTouchListener(anchor, decorView, layout));
	}
}
