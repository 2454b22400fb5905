/*
 * Confirm-button listener for the tag dialog. The context and article are fixed at construction
 * and are handed to ArticleAdminDialog.submitCategories on each click.
 */
package com.bradavia.android.weixin.dialog;

import android.content.Context;
import android.view.View;

import com.bradavia.android.weixin.entity.resp.ArticleItemRespEntity;

/**
 *
 * @Description (标签弹窗确定：提交选中的系统与自定义标签)
 *
 */
final class ClickSubmitCategories implements View.OnClickListener
{
	final Context				context;
	final ArticleItemRespEntity	article;

	ClickSubmitCategories(Context context, ArticleItemRespEntity item)
	{
		this.context = context;
		this.article = item;
	}

	@Override
	public void onClick(View v)
	{
		ArticleAdminDialog.submitCategories(context, article);
	}
}
