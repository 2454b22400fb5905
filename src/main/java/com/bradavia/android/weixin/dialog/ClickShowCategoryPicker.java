/*
 * Holds no state and passes each click straight to ArticleAdminDialog.showCategoryPicker.
 */
package com.bradavia.android.weixin.dialog;

import android.view.View;

/**
 * Opens the category picker and passes along the clicked view.
 */
final class ClickShowCategoryPicker implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		ArticleAdminDialog.showCategoryPicker(v);
	}

}
