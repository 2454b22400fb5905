/*
 * Dialog-button listener that hands the view and article fixed at construction to
 * ArticleAdminDialog.loadAdminInfo.
 */
package com.bradavia.android.weixin.dialog;

import android.content.DialogInterface;
import android.view.View;

import com.bradavia.android.weixin.entity.resp.ArticleItemRespEntity;

/**
 *
 * @Description (管理信息点击事件监听器)
 *
 */
final class AdminInfoClickListener implements DialogInterface.OnClickListener
{
	final View					view;
	final ArticleItemRespEntity	article;

	AdminInfoClickListener(View view, ArticleItemRespEntity item)
	{
		this.view = view;
		article = item;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// Runs for whichever dialog button this listener is set on; which is not looked at.
		ArticleAdminDialog.loadAdminInfo(view, article);
	}
}
