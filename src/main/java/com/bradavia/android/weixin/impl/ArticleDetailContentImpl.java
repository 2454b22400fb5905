package com.bradavia.android.weixin.impl;

import android.graphics.Bitmap;

/**
 * 文章正文的操作接口：夜间模式、字号和分享图标
 */
public interface ArticleDetailContentImpl {
	/**
	 * 切换夜间模式
	 */
	void changeNightMode();

	/**
	 * 改变正文字号
	 * @param sizeType 字号类型
	 */
	void changeFontSize(int sizeType);

	/**
	 * 获取分享图标
	 * @return 正文中第一张已缓存的图片，没有时为null
	 */
	Bitmap obtainShareIcon();
}
