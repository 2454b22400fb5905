/*
 * saveAdminArticle takes no arguments, so it works on state held by ArticleAdminDialog. The
 * context passed here is used only for the loading indicator.
 */
package com.bradavia.android.weixin.dialog;

import android.content.Context;
import android.view.View;

import com.bradavia.android.weixin.ui.toast.LoadingDialog;

/**
 * Saves the admin article on click and shows a loading indicator meanwhile.
 */
final class ClickSaveAdminArticle implements View.OnClickListener {

	final Context context;

	ClickSaveAdminArticle(Context context) {

		this.context = context;
	}

	@Override
	public void onClick(View v) {

		// The indicator stays up until something calls LoadingDialog.dismiss.
		LoadingDialog.show(this.context);

		ArticleAdminDialog.saveAdminArticle();
	}
}
