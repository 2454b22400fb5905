/*
 * A RelativeLayout that forwards each size change to a single optional listener after the normal
 * size handling.
 */
package com.bradavia.android.weixin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.bradavia.android.weixin.impl.OnLayoutSizeChangeImpl;
import com.tandy.android.fw2.utils.CheckUtils;

/**
 * @desc 布局尺寸变化监听容器
 * */
public class ResizeLayout extends RelativeLayout
{

	private OnLayoutSizeChangeImpl	listener;

	public ResizeLayout(Context context)
	{
		super(context, null);
	}

	public ResizeLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs, 0);
	}

	public ResizeLayout(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		// No listener exists until setLayoutSizeChangeListener is called, so earlier size changes
		// go unreported.
		if (CheckUtils.isNotNull(listener))
		{
			listener.onSizeChanged(w, h, oldw, oldh);
		}
	}

	/**
	 * Keeps one listener; a new call replaces the previous one.
	 */
	public void setLayoutSizeChangeListener(OnLayoutSizeChangeImpl listener)
	{
		this.listener = listener;
	}
}
