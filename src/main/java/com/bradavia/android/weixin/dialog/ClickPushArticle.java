/*
 * The entity is fixed when the listener is built, so a click always pushes that same article. The
 * context is used only to show the loading dialog, because pushArticle receives only the entity.
 */
package com.bradavia.android.weixin.dialog;

import android.content.Context;
import android.view.View;

import com.bradavia.android.weixin.entity.resp.ArticleItemRespEntity;
import com.bradavia.android.weixin.ui.toast.LoadingDialog;

/**
 * Shows the loading indicator, then sends the entity through ArticleAdminDialog.pushArticle.
 */
final class ClickPushArticle implements View.OnClickListener {

	final Context context;

	final ArticleItemRespEntity entity;

	ClickPushArticle(Context context, ArticleItemRespEntity entity) {

		this.context = context;

		this.entity = entity;

	}

	@Override
	public void onClick(View v) {

		LoadingDialog.show(this.context);

		ArticleAdminDialog.pushArticle(this.entity);
	}

}
