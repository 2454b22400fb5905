/*
 * Handles the back, send-code and submit taps on the second step of phone binding. Before each one
 * it hides the keyboard attached to codeEdit.
 */
package com.bradavia.android.weixin.ui.frg;

import android.view.View;

import com.bradavia.android.weixin.R;
import com.tandy.android.fw2.utils.AndroidUtils;

class UserBandSecondClickListener implements View.OnClickListener {

	final UserBandSecondFragment fragment;

	UserBandSecondClickListener(UserBandSecondFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Every branch hides the soft input first and then hands off to the fragment. Unmatched
		// ids do nothing.
		switch (v.getId()) {
		case R.id.imb_back_login:
			AndroidUtils.hideSoftInput(this.fragment.codeEdit);
			this.fragment.finish();
			break;
		case R.id.txv_verification_code:
			AndroidUtils.hideSoftInput(this.fragment.codeEdit);
			this.fragment.sendVerificationCode();
			break;
		case R.id.btn_password_submit:
			AndroidUtils.hideSoftInput(this.fragment.codeEdit);
			this.fragment.submitPassword();
			break;
		default:
			break;
		}

	}

}
