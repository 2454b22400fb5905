package com.bradavia.android.weixin.impl;

import android.view.View;

/**
 * 段子操作（顶）
 */
public interface JokeOperateImpl
{
	/**
	 * Called by the list adapter when the up button of the joke row at position is tapped.
	 */
	void onJokeUpOperate(View view, int position);
}
