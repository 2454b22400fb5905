/*
 * pushNowCheck is a static view in ArticleAdminDialog, so it must already be set before this click
 * runs.
 */
package com.bradavia.android.weixin.dialog;

import android.view.View;

/**
 * Opens the date picker first, then unticks the push-now box.
 */
final class ClickPickPushTime implements View.OnClickListener {

	@Override
	public void onClick(View v) {

		ArticleAdminDialog.showDatePicker(v);

		ArticleAdminDialog.pushNowCheck.setChecked(false);

	}

}
