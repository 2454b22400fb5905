package com.bradavia.android.weixin.impl;

/**
 * 评论列表操作监听器：点赞、回复、加载更多热门评论
 */
public interface ArticleCommentOperateImpl extends ArticleCommentUpOperateImpl
{
	/**
	 * 回复评论
	 * @param position 评论在列表中的位置
	 */
	void onCommentReply(int position);

	/**
	 * 加载更多热门评论
	 */
	void onHotCommentMore();
}
