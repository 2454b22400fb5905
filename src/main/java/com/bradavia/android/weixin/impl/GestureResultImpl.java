/*
 * Callback interface that receives the direction a swipe gesture ended in.
 */
package com.bradavia.android.weixin.impl;

import com.bradavia.android.weixin.widget.SwipeGestureLayout;

/**
 * 手势返回方向
 */
public interface GestureResultImpl
{
	void onGestureResult(SwipeGestureLayout.SwipeDirection direction);
}
