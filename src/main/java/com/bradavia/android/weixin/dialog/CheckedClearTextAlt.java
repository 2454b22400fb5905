/*
 * Empties the dialog's static push-time view on every check change, whether the box becomes
 * checked or unchecked.
 */
package com.bradavia.android.weixin.dialog;

import android.widget.CompoundButton;

final class CheckedClearTextAlt implements CompoundButton.OnCheckedChangeListener {

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		ArticleAdminDialog.pushTimeView.setText("");
	}

}
