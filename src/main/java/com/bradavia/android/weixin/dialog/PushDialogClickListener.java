/*
 * Dialog-button listener that opens the push dialog. Which button fired is not checked.
 */
package com.bradavia.android.weixin.dialog;

import android.content.DialogInterface;
import android.view.View;

import com.bradavia.android.weixin.entity.resp.ArticleItemRespEntity;

/**
 * Dialog button handler that opens the push dialog for the entity, using the stored view's
 * context.
 */
final class PushDialogClickListener implements DialogInterface.OnClickListener {

	final ArticleItemRespEntity entity;

	final View view;

	PushDialogClickListener(View view, ArticleItemRespEntity entity) {
		this.view = view;
		this.entity = entity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		// The context comes from the stored view rather than from the DialogInterface.
		ArticleAdminDialog.showPushDialog(this.view.getContext(), this.entity);

	}

}
