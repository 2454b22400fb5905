package com.bradavia.android.weixin.impl;

/**
 * 文章列表的一行（文章、段子、投票、视频）
 */
public interface ArticleListItemImpl
{
	/**
	 * The JSON "type" of the row: 1 article, 2 joke, 5 vote, 7 video.
	 */
	int getItemType();

	/**
	 * The id that duplicate rows share.
	 */
	int getFilterID();

	/**
	 * The article id, or a value of 0 or less for rows that are no article.
	 */
	int getArticleID();
}
