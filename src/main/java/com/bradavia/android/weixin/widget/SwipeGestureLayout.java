/*
 * A frame layout that checks every touch it dispatches for a horizontal swipe and reports the
 * result to a callback on up or cancel. While no swipe qualifies, events reach the children as
 * usual. While a move qualifies, events are withheld from them, and on release they get a cancel
 * instead. With no callback it behaves as a plain frame layout, and clearGestureCallback lets a
 * nested view switch this off.
 */
package com.bradavia.android.weixin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.bradavia.android.weixin.impl.GestureResultImpl;

/**
 * 左右滑动手势
 */
public class SwipeGestureLayout extends FrameLayout {
	
	/**
	 * 滑动的方向
	 */
	public enum SwipeDirection{
		None,
		Right,
		Left
	}
	
	/**
	 * A swipe needs more than 150 px of horizontal travel and a horizontal speed above 50 px/s.
	 */
	private static final int MIN_DISTANCE=150;
	private static final int MIN_VELOCITY=50;
	private float downX;
	private float downY;
	private SwipeDirection direction = SwipeDirection.None;
	private VelocityTracker velocityTracker;
	
	/**
	 * 左右手势回调
	 */
	private GestureResultImpl gestureCallback = null;

	public SwipeGestureLayout(Context context) {
		this(context, null);
	}
	
	public SwipeGestureLayout(Context context,AttributeSet attrs){
		this(context, attrs,0);
	}
	
	public SwipeGestureLayout(Context context,AttributeSet attrs,int defStyle){
		super(context, attrs, defStyle);
	}
	
	/**
	 * 在{@link ViewGroup#dispatchTouchEvent(MotionEvent ev)}提升上面去做手势处理
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Defaults to true, so a withheld event or a caught exception still reports the event as
		// consumed.
		boolean result = true;
		
		try {
			//既然没有回调就不做任何地操作
			if(gestureCallback==null){
				result = super.dispatchTouchEvent(ev);
			}else{
				//记录滚动条速度
				trackMovement(ev);
				
				switch (ev.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// Each new gesture starts with no direction and records where it began.
					direction=SwipeDirection.None;
					downX=ev.getX();
					downY=ev.getY();
					break;

				case MotionEvent.ACTION_MOVE:
					int pointX = (int) (ev.getX() - downX);
					int pointY = (int) (ev.getY() - downY);
					int velocity = getScrollVelocity();
					// Example: 200 right and 40 down at 300 px/s gives Right, while 120 right
					// gives None because it is under 150.
					if (Math.abs(pointX) > Math.abs(pointY)) {
						if (Math.abs(pointX) > MIN_DISTANCE && velocity > MIN_VELOCITY) {
							if (pointX > 0) {
								direction = SwipeDirection.Right;
							} else {
								direction = SwipeDirection.Left;
							}
						}else{
							direction = SwipeDirection.None;
						}
					} else {
						direction = SwipeDirection.None;
					}
					break;

				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
					// The tracker is released before the callback, so the next down makes a fresh
					// one in trackMovement.
					releaseTracker();
					// The callback gets the direction from the last move, which may be None.
					notifyGestureResult();
					break;

				default:
					break;
				}
				
				//如果是滚动就向上传递
				if(direction==SwipeDirection.None){
					result = super.dispatchTouchEvent(ev);
				}else if(ev.getAction()==MotionEvent.ACTION_UP||ev.getAction()==MotionEvent.ACTION_CANCEL){
					//已识别为左右滑动，给收到按下的子View补发取消
					MotionEvent cancel = MotionEvent.obtain(ev);
					cancel.setAction(MotionEvent.ACTION_CANCEL);
					super.dispatchTouchEvent(cancel);
					cancel.recycle();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 开启滚动速度跟踪器
	 */
	private void trackMovement(MotionEvent event) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
	}

	/**
	 * 释放滚动速度器
	 */
	private void releaseTracker() {
		velocityTracker.recycle();
		velocityTracker = null;
	}

	/**
	 * 得到滚动的速度
	 */
	private int getScrollVelocity() {
		// A unit of 1000 gives pixels per second; only the absolute x speed is used.
		velocityTracker.computeCurrentVelocity(1000);
		int velocity =  Math.abs((int)velocityTracker.getXVelocity());
		
		return velocity;
	}

	private void notifyGestureResult() {
		if (gestureCallback != null) {
			gestureCallback.onGestureResult(direction);
		}
	}
	
	/**
	 * 设定手势的回调
	 */
	public void setGestureActionCallBack(GestureResultImpl gestureCallback) {
		this.gestureCallback = gestureCallback;
	}
	
	/**
	 * 向上查找SwipeGestureLayout并清除其手势回调
	 */
	public static void clearGestureCallback(ViewParent parent){
		// Only the nearest SwipeGestureLayout up the chain is cleared; any further up keep their
		// callbacks.
		if(parent!=null){
			if(parent instanceof SwipeGestureLayout){
				SwipeGestureLayout layout=(SwipeGestureLayout)parent;
				layout.setGestureActionCallBack(null);
			}else{
				clearGestureCallback(parent.getParent());
			}
		}
	}
}
