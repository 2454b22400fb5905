/*
 * A round button whose fill colour and icon come from styled attributes, with a list scroll
 * listener that decides when to slide it away or back. onLayout records the first layout bounds
 * and Y. onTouchEvent uses those bounds to test whether a drag has left the button, and
 * animateHidden uses that Y as the return position.
 */
package com.bradavia.android.weixin.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.AbsListView;

import derson.com.multipletheme.R;

/**
 * Draws a circle in the configured colour, darker while pressed, with the bitmap centred on it,
 * and slides the view down to the screen height when hidden, then back to the Y it had after its
 * first layout.
 */
public class FloatingButtonView extends View {

	private final Interpolator interpolator = new AccelerateDecelerateInterpolator();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint buttonPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Bitmap bitmap;
	private int color;

	private boolean hidden = false;

	private int layoutLeft = -1;
	private int layoutRight = -1;
	private int layoutTop = -1;
	private int layoutBottom = -1;

	/**
	 * Y after the first layout, or -1 until recorded; showing the button animates back to this
	 * value.
	 */
	private float restingY = -1;
	/**
	 * Display height in pixels, used as the target Y when hiding.
	 */
	private float screenHeight = -1;
	/**
	 * Rect of the first-layout bounds, rebuilt on every event that is not up or cancel.
	 */
	private Rect touchArea;

	public FloatingButtonView(final Context context) {
		this(context, null);
	}

	public FloatingButtonView(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FloatingButtonView(final Context context, final AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// Attributes missing from the XML fall back to white and no bitmap.
		TypedArray a = getContext().obtainStyledAttributes( attrs,R.styleable.FloatingActionButton);
		
		color=a.getColor(R.styleable.FloatingActionButton_colors, Color.WHITE);
		buttonPaint.setColor(color);

		Drawable drawable = a.getDrawable(R.styleable.FloatingActionButton_drawable);
		if (drawable != null) {
			// Only a BitmapDrawable is accepted here; any other drawable type makes the cast throw
			// ClassCastException.
			bitmap = ((BitmapDrawable) drawable).getBitmap();
		}
		a.recycle();

		setWillNotDraw(false);

		if (Build.VERSION.SDK_INT >= 11) {
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}

		// calculate target position when button will be hidden
		WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		Point size = new Point();
		// Display.getSize exists from API 13; older devices use the deprecated getHeight.
		if (Build.VERSION.SDK_INT >= 13) {
			display.getSize(size);
			screenHeight = size.y;
		} else {
			screenHeight = display.getHeight();
		}
	}

	/**
	 * Pressed shade: the HSV value is scaled by 0.8, so 1.0 becomes 0.8, while hue and saturation
	 * stay the same.
	 */
	public static int darkenColor(int color) {
		float[] hsv = new float[3];
		Color.colorToHSV(color, hsv);
		hsv[2] *= 0.8f;
		return Color.HSVToColor(hsv);
	}

	public void setColor(int color) {
		this.color = color;
		buttonPaint.setColor(color);
		invalidate();
	}

	public void setDrawable(Drawable drawable) {
		this.bitmap = ((BitmapDrawable) drawable).getBitmap();
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The radius is half the smaller side, so a 100x80 view gets a centred circle of radius
		// 40.
		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, buttonPaint);
		if (bitmap != null) {
			// Integer division centres the bitmap, e.g. a 100-wide view with a 48-wide bitmap
			// gives left 26.
			canvas.drawBitmap(bitmap, (getWidth() - bitmap.getWidth()) / 2, (getHeight() - bitmap.getHeight()) / 2, paint);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Only the first layout's bounds are kept; later layouts do not overwrite them.
		if (layoutLeft == -1) {
			layoutLeft = left;
			layoutRight = right;
			layoutTop = top;
			layoutBottom = bottom;
		}

		if (restingY == -1) {
			// Y is read through NineOldAndroids, the same helper whose animator later writes it.
			restingY = com.nineoldandroids.view.ViewHelper.getY(this);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int currentColor;
		// Up and cancel restore the normal colour; every other action shows the darker shade.
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			currentColor = color;
		} else {
			currentColor = darkenColor(color);
			// Move events also pass through this branch, so touchArea is set before the contains
			// test below.
			touchArea = new Rect(layoutLeft, layoutTop, layoutRight, layoutBottom);
		}
		// Event coordinates are view-local, so they are offset by the first-layout left and top;
		// e.g. left 10, width 50, touch x 60 maps to 70, outside 10..60, so the normal colour
		// returns.
		if (event.getAction() == MotionEvent.ACTION_MOVE
				&& !touchArea.contains(layoutLeft + (int) event.getX(), layoutTop + (int) event.getY())) {
			currentColor = color;
		}
		buttonPaint.setColor(currentColor);
		invalidate();
		return super.onTouchEvent(event);
	}

	public void animateHidden(boolean hide) {
		// A call with the current state starts no new animation.
		if (hidden != hide) {
			hidden = hide;
			// Animates the "y" property over 500 ms to screenHeight when hiding or to restingY
			// when showing.
			com.nineoldandroids.animation.ObjectAnimator animator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(this, "y", hidden ? screenHeight : restingY).setDuration(500);
			animator.setInterpolator(interpolator);
			animator.start();
		}
	}

	public void attachScrollListener(AbsListView list) {
		if (list != null) {
			ScrollDirectionListener listener = new ScrollDirectionListener(this);
			list.setOnScrollListener(listener);
		}
	}

	/**
	 * Hides the button when the list reaches its first item or scrolls toward later items, and
	 * shows it again when scrolling back.
	 */
	class ScrollDirectionListener implements AbsListView.OnScrollListener {
		private static final int SCROLL_THRESHOLD = 1;
		private int lastFirstVisible;
		private int lastTop;
		private boolean hasLastPosition;

		private final FloatingButtonView owner;

		ScrollDirectionListener(FloatingButtonView owner) {
			this.owner = owner;
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// At item 0 the button is hidden and the stored position is left unchanged.
			if (firstVisibleItem == 0) {
				owner.animateHidden(true);
			} else {
				View topChild = view.getChildAt(0);
				// With no child, for example an empty list, the top counts as 0.
				int nowTop = topChild != null ? topChild.getTop() : 0;
				boolean isUp = false;
				boolean shouldWork = false;
				// Same first item: the direction comes from the child's top offset; e.g. lastTop
				// -10 to nowTop -30 gives diff 20, above the threshold of 1, so isUp is true and
				// the button hides.
				if (lastFirstVisible == firstVisibleItem) {
					final int diff = lastTop - nowTop;
					isUp = nowTop < lastTop;
					if (Math.abs(diff) > SCROLL_THRESHOLD) {
						shouldWork = true;
					}
				} else {
					// A changed first item always counts, and a larger index means scrolling
					// toward later items.
					shouldWork = true;
					isUp = firstVisibleItem > lastFirstVisible;
				}

				// The first call only records a position, since there is nothing yet to compare it
				// with.
				if (shouldWork && hasLastPosition) {
					owner.animateHidden(isUp);
				}

				lastFirstVisible = firstVisibleItem;
				lastTop = nowTop;
				hasLastPosition = true;
			}
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}
	}
}
