/*
 * Callback through which a page is told to show or hide its banner fragment.
 */
package com.bradavia.android.weixin.impl;

/**
 * 广告条是否显示的回调
 */
public interface BannerImpl {
	void isShowBannerFragment(boolean isShow);
}
