/*
 * Long-press listener for an article title. When ArticleAdminDialog allows admin actions, it opens
 * the operation menu for the view and article stored at construction, not the pressed view.
 */
package com.bradavia.android.weixin.dialog;

import android.view.View;

import com.bradavia.android.weixin.entity.resp.ArticleItemRespEntity;

/**
 *
 * @Description (资讯标题长按：管理员弹出操作菜单)
 *
 */
final class ArticleLongClickListener implements View.OnLongClickListener
{
	final View					view;
	final ArticleItemRespEntity	article;

	ArticleLongClickListener(View view, ArticleItemRespEntity item)
	{
		this.view = view;
		this.article = item;
	}

	@Override
	public boolean onLongClick(View v)
	{
		// Non-admins get no menu, but the long press is still consumed.
		if (ArticleAdminDialog.isAdminAllowed())
		{
			ArticleAdminDialog.showOperationDialog(view, article);
		}
		return true;
	}
}
