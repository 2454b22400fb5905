package com.bradavia.android.weixin.impl;

/**
 * 随机浏览接口，页面向上滚动Pre，页面向下滚动Next
 * */
public interface RandomBrowserImpl
{
	/**
	 * 页面向上翻页
	 * @param smooth 双边滑动时，是否平滑滑动
	 * */
	void BrowserUpPage(boolean smooth);

	/**
	 * 页面向下翻页
	 * @param smooth 双边滑动时，是否平滑滑动
	 * */
	void BrowserDownPage(boolean smooth);
}
