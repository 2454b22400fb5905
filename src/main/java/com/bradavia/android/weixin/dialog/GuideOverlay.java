/*
 * Builds first-use guide layers. Each show method adds a full-window view to the activity's decor
 * view holding hint images, and a listener later removes it and may call the caller's
 * OnClickListener. Guides tied to an anchor either read its position at once or register a
 * one-shot layout listener that builds the layer once the anchor has a size. The create*Background
 * helpers paint a half-transparent bitmap the size of the window and cut a transparent hole over
 * the anchor in a given shape. channelAddShowing is the only shared state.
 */
package com.bradavia.android.weixin.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.widget.IndicatorOverlayLayout;
import com.tandy.android.fw2.utils.CheckUtils;

/**
 * 首次使用指引
 */
public class GuideOverlay {
	// 频道添加指引只显示一次
	private static boolean channelAddShowing = false;

	/**
	 * Returns with no effect when activity or anchor is empty. Otherwise
	 * LoginIndicatorLayoutListener builds the layer on the anchor's next layout pass, so the
	 * anchor does not need a size yet.
	 */
	public static void showLoginGuide(Activity activity, View anchor, OnClickListener listener) {
		if (CheckUtils.isEmpty(activity) || CheckUtils.isEmpty(anchor)) {
			return;
		}

		anchor.getViewTreeObserver().addOnGlobalLayoutListener(new LoginIndicatorLayoutListener(anchor, activity, listener));
	}

	// 半透明遮罩，在锚点处挖出两端为半圆的空洞
	static Drawable createPillBackground(View anchor, int screenWidth, int screenHeight) {
		// A missing anchor yields null, which leaves the calling layout with no background.
		if (CheckUtils.isEmpty(anchor)) {
			return null;
		}

		// The bitmap takes the given size, normally the decor view's, so the hole lines up with
		// getLocationInWindow coordinates. A zero width or height makes createBitmap throw.
		Bitmap background = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_4444);
		Canvas backgroundCanvas = new Canvas(background);
		int primaryColor = anchor.getResources().getColor(R.color.transparent_share_half);
		backgroundCanvas.drawColor(primaryColor);
		Paint holePaint = new Paint();
		holePaint.setAntiAlias(true);
		// DST_OUT erases the destination wherever this paint draws, so the hole shape becomes
		// fully transparent in the dimmed bitmap.
		holePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

		int[] location = new int[2];
		anchor.getLocationInWindow(location);
		int w = anchor.getWidth();
		int h = anchor.getHeight();
		RectF holeRect = new RectF();
		holeRect.left = location[0];
		holeRect.top = location[1];
		holeRect.right = w + location[0];
		holeRect.bottom = h + location[1];
		// A corner radius of half the height turns the short ends into semicircles. An anchor at
		// (100, 200) sized 300x80 gives a hole from (100, 200) to (400, 280) with radius 40. Odd
		// heights round down, since h / 2 is integer division.
		backgroundCanvas.drawRoundRect(holeRect, h / 2, h / 2, holePaint);
		return new BitmapDrawable(anchor.getResources(), background);
	}

	/**
	 * Reads the anchor's position and size straight away instead of waiting for layout, so the
	 * anchor must already be laid out.
	 */
	public static void showClickGuide(final Activity activity, View anchor, OnClickListener listener) {
		if (CheckUtils.isEmpty(activity) || CheckUtils.isEmpty(anchor)) {
			return;
		}

		final ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
		RelativeLayout layout = new RelativeLayout(activity);
		// The outer layout is not clickable; the full-size IndicatorOverlayLayout child is the
		// clickable layer and holds the dismiss handler.
		layout.setClickable(false);
		layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		IndicatorOverlayLayout overlay = new IndicatorOverlayLayout(activity);
		overlay.setClickable(true);
		// SafeDismissClickListener removes the outer RelativeLayout, which takes the overlay and
		// the hint image with it.
		overlay.setClickHandle(new SafeDismissClickListener(decorView, layout, listener));
		android.widget.RelativeLayout.LayoutParams overlayParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		overlay.setLayoutParams(overlayParams);
		overlay.setIndicatorView(anchor);
		layout.addView(overlay);

		ImageView imageView = new ImageView(activity);
		imageView.setImageResource(R.drawable.ic_joke_channel_add_click);
		RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		int[] location = new int[2];
		anchor.getLocationInWindow(location);
		// Offsets the hint from the anchor's top-left corner by a quarter of its width and four
		// thirds of its height. A 120x90 anchor at (40, 300) gives margins of 70 and 420.
		imageParams.leftMargin = location[0] + anchor.getWidth() / 4;
		imageParams.topMargin = location[1] + anchor.getHeight() * 4 / 3;
		imageView.setLayoutParams(imageParams);

		// The fade-in listener is registered before the image is attached, so it fires on the
		// layout pass that follows decorView.addView below.
		imageView.getViewTreeObserver().addOnGlobalLayoutListener(new FadeInLayoutListener(imageView));
		layout.addView(imageView);
		// Added last, so the layer enters the window with all its children in place.
		decorView.addView(layout);
	}

	public static void showBottomGuide(Activity activity, View anchor, OnClickListener listener) {
		if (CheckUtils.isEmpty(activity) || CheckUtils.isEmpty(anchor)) {
			return;
		}

		anchor.getViewTreeObserver().addOnGlobalLayoutListener(new IndicatorLayoutListener(anchor, activity, listener));
	}

	/**
	 * Needs no anchor: three hint images are placed by RelativeLayout rules over a dimmed,
	 * full-window layer.
	 */
	public static void showFlingGuide(Activity activity) {
		if (CheckUtils.isEmpty(activity)) {
			return;
		}

		final ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
		final RelativeLayout layout = new RelativeLayout(activity);
		layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// Clickable, so touches on the dimmed area stop here instead of reaching the page below.
		layout.setClickable(true);
		int primaryColor = activity.getResources().getColor(R.color.transparent_share_half);
		layout.setBackgroundColor(primaryColor);

		ImageView leftImageView = new ImageView(activity);
		leftImageView.setImageResource(R.drawable.ic_article_detail_left_fling_indicator);
		RelativeLayout.LayoutParams leftImageParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// leftImageView sits vertically centred against the parent's right edge with 10 dp of
		// right padding; rightImageView mirrors it on the left edge.
		leftImageParams.addRule(RelativeLayout.CENTER_VERTICAL);
		leftImageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		leftImageView.setPadding(0, 0, (int) (activity.getResources().getDisplayMetrics().density * 10), 0);
		leftImageView.setLayoutParams(leftImageParams);
		layout.addView(leftImageView);

		ImageView rightImageView = new ImageView(activity);
		rightImageView.setImageResource(R.drawable.ic_article_detail_right_fling_indicator);
		RelativeLayout.LayoutParams rightImageParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rightImageParams.addRule(RelativeLayout.CENTER_VERTICAL);
		rightImageParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rightImageView.setPadding((int) (activity.getResources().getDisplayMetrics().density * 10), 0, 0, 0);
		rightImageView.setLayoutParams(rightImageParams);
		layout.addView(rightImageView);

		ImageView bottomImageView = new ImageView(activity);
		bottomImageView.setImageResource(R.drawable.ic_main_page_help_end_indicator);
		RelativeLayout.LayoutParams bottomImageParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		bottomImageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		bottomImageParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottomImageView.setLayoutParams(bottomImageParams);
		// 100 dp of bottom padding lifts the bottom hint off the window edge; at density 3 that is
		// 300 px.
		bottomImageView.setPadding(0, 0, 0, (int) (100 * activity.getResources().getDisplayMetrics().density));
		layout.addView(bottomImageView);

		// Only the bottom image gets a click handler, so taps elsewhere on the layer do nothing.
		// The handler receives the decor view and this layout.
		bottomImageView.setOnClickListener(new FlingGuideClickListener(decorView, layout));
		decorView.addView(layout);
	}

	/**
	 * Like showLoginGuide, this leaves the build to PendingIndicatorLayoutListener on the anchor's
	 * next layout pass.
	 */
	public static void showPendingGuide(Activity activity, View anchor, OnClickListener listener) {
		if (CheckUtils.isEmpty(activity) || CheckUtils.isEmpty(anchor)) {
			return;
		}

		anchor.getViewTreeObserver().addOnGlobalLayoutListener(new PendingIndicatorLayoutListener(anchor, activity, listener));
	}

	/**
	 * Checks only the activity and the flag; the anchor is never read. The flag is set before the
	 * build, and nothing in this class clears it, so every later call returns at once, even after
	 * the layer is dismissed.
	 */
	public static void showChannelAddGuide(Activity activity, View anchor, OnClickListener listener) {
		if (CheckUtils.isEmpty(activity) || channelAddShowing) {
			return;
		}

		channelAddShowing = true;

		final ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();

		final LinearLayout layout = new LinearLayout(activity);
		layout.setClickable(true);
		layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// Forms a centred vertical column: two hint images, then the browser image, with 16 dp
		// between each.
		layout.setGravity(Gravity.CENTER);
		layout.setOrientation(LinearLayout.VERTICAL);
		// A fixed dark colour, not the transparent_share_half resource that the other guides use.
		layout.setBackgroundColor(Color.parseColor("#cc000000"));

		ImageView topImageView = new ImageView(activity);
		topImageView.setImageResource(R.drawable.ic_joke_channel_add_indicator_1);
		LinearLayout.LayoutParams topImageParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		topImageView.setLayoutParams(topImageParams);
		layout.addView(topImageView);

		ImageView bottomImageView = new ImageView(activity);
		bottomImageView.setImageResource(R.drawable.ic_joke_channel_add_indicator_2);
		LinearLayout.LayoutParams bottomImageParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		bottomImageParams.topMargin = (int) (16 * activity.getResources().getDisplayMetrics().density);
		bottomImageView.setLayoutParams(bottomImageParams);
		layout.addView(bottomImageView);

		ImageView browserImageView = new ImageView(activity);
		browserImageView.setImageResource(R.drawable.ic_joke_channel_add_browser);
		LinearLayout.LayoutParams browserImageParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		browserImageParams.topMargin = (int) (16 * activity.getResources().getDisplayMetrics().density);
		browserImageView.setLayoutParams(browserImageParams);
		layout.addView(browserImageView);

		// Only the browser image dismisses this guide. Its handler disables the image, removes the
		// layer, then calls the listener.
		browserImageView.setOnClickListener(new SafeDismissClickListener(decorView, layout, listener));

		decorView.addView(layout);
	}

	public static void showPublishArticleGuide(Activity activity, View anchor) {
		if (CheckUtils.isEmpty(activity) || CheckUtils.isEmpty(anchor)) {
			return;
		}

		// 锚点尚未布局时，等布局完成后再显示
		if (anchor.getWidth() == 0) {
			// A zero width is taken to mean the anchor is not laid out yet; the listener then does
			// the same build once it is.
			anchor.getViewTreeObserver().addOnGlobalLayoutListener(new ArticleIndicatorLayoutListener(anchor, activity));
		} else {
			// This branch repeats ArticleIndicatorLayoutListener.onGlobalLayout without the
			// unregister step, so keep the two in step.
			final ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
			final LinearLayout layout = new LinearLayout(activity);
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.setClickable(true);
			layout.setBackgroundDrawable(createRoundRectBackground(anchor, decorView.getWidth(), decorView.getHeight()));
			layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			decorView.addView(layout);

			ImageView imageView = new ImageView(activity);
			imageView.setImageResource(R.drawable.ic_publish_article_btn_indicator);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			int[] location = new int[2];
			anchor.getLocationInWindow(location);
			Bitmap b = BitmapFactory.decodeResource(anchor.getResources(), R.drawable.ic_publish_article_btn_indicator);
			int paddingRight = anchor.getWidth() - b.getWidth();
			params.leftMargin = location[0] + paddingRight;
			params.topMargin = location[1] + anchor.getHeight() + (int) (4 * anchor.getResources().getDisplayMetrics().density);
			layout.addView(imageView, params);
			layout.setOnTouchListener(new OutsideTouchListener(anchor, decorView, layout));
		}
	}

	// 半透明遮罩，在锚点处挖出圆角矩形空洞
	static Drawable createRoundRectBackground(View anchor, int screenWidth, int screenHeight) {
		if (CheckUtils.isEmpty(anchor)) {
			return null;
		}

		Bitmap background = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_4444);
		Canvas backgroundCanvas = new Canvas(background);
		int primaryColor = anchor.getResources().getColor(R.color.transparent_share_half);
		backgroundCanvas.drawColor(primaryColor);
		Paint holePaint = new Paint();
		holePaint.setAntiAlias(true);
		holePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

		int[] location = new int[2];
		anchor.getLocationInWindow(location);
		int w = anchor.getWidth();
		int h = anchor.getHeight();
		RectF holeRect = new RectF();
		holeRect.left = location[0];
		holeRect.top = location[1];
		holeRect.right = w + location[0];
		holeRect.bottom = h + location[1];
		// The corner radius is a fifth of the height, so an 80 px tall anchor gets radius 16,
		// against 40 for the pill shape.
		backgroundCanvas.drawRoundRect(holeRect, h / 5, h / 5, holePaint);
		return new BitmapDrawable(anchor.getResources(), background);
	}

	// 半透明遮罩，在锚点中心挖出圆形空洞
	static Drawable createCircleHoleBackground(View anchor, int screenWidth, int screenHeight) {
		if (CheckUtils.isEmpty(anchor)) {
			return null;
		}

		Bitmap background = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_4444);
		Canvas backgroundCanvas = new Canvas(background);
		int primaryColor = anchor.getResources().getColor(R.color.transparent_share_half);
		backgroundCanvas.drawColor(primaryColor);
		Paint holePaint = new Paint();
		holePaint.setAntiAlias(true);
		holePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

		int[] location = new int[2];
		anchor.getLocationInWindow(location);
		int w = anchor.getWidth();
		int h = anchor.getHeight();
		// The anchor's centre in window coordinates, using integer halves, so a 75 px width
		// centres at x + 37.
		float cx = w / 2 + location[0];
		float cy = h / 2 + location[1];
		Bitmap b = BitmapFactory.decodeResource(anchor.getResources(), R.drawable.ic_main_recommend);
		int bw = b.getWidth();
		int bh = b.getHeight();

		// The radius comes from the ic_main_recommend bitmap, not from the anchor. A 96x80 bitmap
		// gives min(48, 40) = 40 px.
		backgroundCanvas.drawCircle(cx, cy, Math.min(bw / 2, bh / 2), holePaint);

		// The bitmap is only needed for its size, so it is recycled before returning.
		b.recycle();
		return new BitmapDrawable(anchor.getResources(), background);
	}

	// 半透明遮罩，在锚点处挖出矩形空洞
	static Drawable createRectBackground(View anchor, int screenWidth, int screenHeight) {
		if (CheckUtils.isEmpty(anchor)) {
			return null;
		}

		Bitmap background = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_4444);
		Canvas backgroundCanvas = new Canvas(background);
		int primaryColor = anchor.getResources().getColor(R.color.transparent_share_half);
		backgroundCanvas.drawColor(primaryColor);
		Paint holePaint = new Paint();
		holePaint.setAntiAlias(true);
		holePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

		int[] location = new int[2];
		anchor.getLocationInWindow(location);
		int w = anchor.getWidth();
		int h = anchor.getHeight();
		Rect holeRect = new Rect();
		holeRect.left = location[0];
		holeRect.top = location[1];
		holeRect.right = w + location[0];
		holeRect.bottom = h + location[1];
		// Cuts a plain rectangle with the anchor's exact bounds and no corner rounding.
		backgroundCanvas.drawRect(holeRect, holePaint);
		return new BitmapDrawable(anchor.getResources(), background);
	}

	/**
	 * Decides on the action alone: true for ACTION_UP or ACTION_CANCEL, the two ways a gesture
	 * ends. Listeners therefore dismiss once per gesture, not on ACTION_DOWN.
	 */
	static boolean isTouchFinished(View anchor, MotionEvent event) {
		return event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP;
	}
}
