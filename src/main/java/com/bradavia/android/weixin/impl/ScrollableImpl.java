/*
 * Pages implement this to say whether they can scroll further in the given direction.
 */
package com.bradavia.android.weixin.impl;

/**
 * 可纵向滚动的页面
 */
public interface ScrollableImpl {
	boolean canScrollVertically(int direction);
}
