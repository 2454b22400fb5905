package com.bradavia.android.weixin.impl;

/**
 * 布局尺寸改变接口监听
 * */
public interface OnLayoutSizeChangeImpl
{
	/**
	 * onSizeChanged Listener
	 * */
	void onSizeChanged(int w, int h, int oldw, int oldh);
}
