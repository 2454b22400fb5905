package com.bradavia.android.weixin.dialog;

import android.view.View;

/**
 * Opens the mark picker and passes along the clicked view.
 */
final class ClickShowMarkPicker implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		ArticleAdminDialog.showMarkPicker(v);
	}

}
