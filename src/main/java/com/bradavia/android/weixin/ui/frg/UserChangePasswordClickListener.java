/*
 * Dispatches the change-password screen's back and submit taps to the fragment, hiding the
 * keyboard attached to passwordEdit first in both cases.
 */
package com.bradavia.android.weixin.ui.frg;

import android.view.View;

import com.bradavia.android.weixin.R;
import com.tandy.android.fw2.utils.AndroidUtils;

class UserChangePasswordClickListener implements View.OnClickListener {

	final UserChangePasswordFragment fragment;

	UserChangePasswordClickListener(UserChangePasswordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imb_back:
			AndroidUtils.hideSoftInput(this.fragment.passwordEdit);
			this.fragment.finish();
			break;
		case R.id.btn_user_change_psw:
			AndroidUtils.hideSoftInput(this.fragment.passwordEdit);
			// This listener does no checks of its own; it only routes the tap to changePassword.
			this.fragment.changePassword();
			break;
		default:
			break;
		}

	}

}
