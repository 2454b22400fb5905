/*
 * Holds no state and, unlike ClickPickPushTime, leaves the push-now box unchanged.
 */
package com.bradavia.android.weixin.dialog;

import android.view.View;

/**
 * Opens the date picker and hands over the clicked view.
 */
final class ClickShowDatePicker implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		ArticleAdminDialog.showDatePicker(v);
	}

}
