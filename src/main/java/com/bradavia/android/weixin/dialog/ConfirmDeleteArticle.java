package com.bradavia.android.weixin.dialog;

import android.content.DialogInterface;
import android.view.View;

import com.bradavia.android.weixin.entity.resp.ArticleItemRespEntity;

/**
 * Dialog button listener that passes the stored view and article entity to
 * ArticleAdminDialog.removeArticle, whichever button it is attached to.
 */
final class ConfirmDeleteArticle implements DialogInterface.OnClickListener {

	final ArticleItemRespEntity entity;

	final View view;

	ConfirmDeleteArticle(View view, ArticleItemRespEntity entity) {
		this.view = view;
		this.entity = entity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		// The which argument is ignored, so this listener should be attached only to the
		// confirming button.
		ArticleAdminDialog.removeArticle(this.view, this.entity);

	}

}
