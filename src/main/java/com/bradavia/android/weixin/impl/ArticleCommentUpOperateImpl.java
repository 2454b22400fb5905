package com.bradavia.android.weixin.impl;

import android.view.View;

/**
 * 评论点赞操作监听器
 * */
public interface ArticleCommentUpOperateImpl
{
	/**
	 * 评论点赞监听
	 * @param upview UpView
	 * @param addNum ADDNUM
	 * */
	void onArticleCommentUpOperate(final View upview, final int addNum);
}
