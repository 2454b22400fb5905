package com.bradavia.android.weixin.dialog;

import android.view.View;

import com.bradavia.android.weixin.entity.resp.PublishArticleItemRespEntity;

/**
 *
 * @Description (长按点击事件监听器)
 *
 */
final class PublishArticleLongClickListener implements View.OnLongClickListener
{
	final View							view;
	final PublishArticleItemRespEntity	article;

	/**
	 *
	 * @Description (构造方法)
	 *
	 * @param view
	 * @param item
	 */
	PublishArticleLongClickListener(View view, PublishArticleItemRespEntity item)
	{
		this.view = view;
		this.article = item;
	}

	@Override
	public boolean onLongClick(View v)
	{
		// Non-admins get no dialog, but the long press is still consumed.
		if (ArticleAdminDialog.isAdminAllowed())
		{
			ArticleAdminDialog.showOfflineConfirm(view.getContext(), article);
		}

		// Always true, so no normal click fires after the long press.
		return true;
	}
}
