/*
 * Reuses PushTitleWatcher's trimming for the push description and raises the limit from 30 to 60
 * characters through getMaxLength.
 */
package com.bradavia.android.weixin.dialog;

import android.view.View;

/**
 *
 * @Description (推送描述长度限制)
 *
 */
class PushDescWatcher extends PushTitleWatcher
{
	/**
	 * 推送描述最多字数
	 */
	static final int	MAX_DESC_LENGTH	= 60;

	PushDescWatcher(View view)
	{
		super(view);
	}

	@Override
	int getMaxLength()
	{
		return MAX_DESC_LENGTH;
	}
}
