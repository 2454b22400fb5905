package com.bradavia.android.weixin.impl;

/**
 * 点击选项卡刷新列表
 */
public interface OnClickRefreshImpl
{
	/**
	 * Refreshes the list and goes back to its top.
	 */
	void refreshListView();
}
