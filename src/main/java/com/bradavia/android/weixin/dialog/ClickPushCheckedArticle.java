/*
 * The context serves only the loading dialog, and pushCheckedArticle receives only the
 * XBPushCheckEntity fixed at construction. Every click sends that same entity again.
 */
package com.bradavia.android.weixin.dialog;

import android.content.Context;
import android.view.View;

import com.bradavia.android.weixin.entity.resp.XBPushCheckEntity;
import com.bradavia.android.weixin.ui.toast.LoadingDialog;

/**
 * Shows the loading indicator, then sends the checked push entity through pushCheckedArticle.
 */
final class ClickPushCheckedArticle implements View.OnClickListener {

	final Context context;

	final XBPushCheckEntity entity;

	ClickPushCheckedArticle(Context context, XBPushCheckEntity entity) {

		this.context = context;

		this.entity = entity;

	}

	@Override
	public void onClick(View v) {

		LoadingDialog.show(this.context);

		ArticleAdminDialog.pushCheckedArticle(this.entity);
	}

}
