package com.bradavia.android.weixin.dialog;

import android.content.Context;
import android.view.View;

import com.bradavia.android.weixin.entity.resp.AdminArticle;

/**
 * On click, asks ArticleAdminDialog to request detail for the held article, using the stored
 * context and the article id read at click time.
 */
final class ClickOpenArticle implements View.OnClickListener {

	final Context context;

	final AdminArticle article;

	ClickOpenArticle(Context context, AdminArticle article) {

		this.context = context;

		this.article = article;
	}

	@Override
	public void onClick(View v) {
		ArticleAdminDialog.requestArticleDetail(this.context,
				this.article.getArticleid());
	}
}
