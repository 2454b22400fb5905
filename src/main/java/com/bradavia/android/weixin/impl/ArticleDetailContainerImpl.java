package com.bradavia.android.weixin.impl;

/**
 * 文章详情容器的操作接口：更多操作、分享和评论弹窗回调到容器
 */
public interface ArticleDetailContainerImpl {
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
	 * 分享到新浪微博
	 */
	void shareSinaAction();

	/**
	 * 分享到微信朋友圈
	 */
	void shareTimeLineAction();

	/**
	 * 评论发送成功
	 */
	void commentArticleSuccess();
}
