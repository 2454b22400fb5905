/*
 * Routes taps on the password-login screen. Back closes it and the login button calls login. The
 * register, forgot-password and SMS-login links each open a login activity hosting the matching
 * fragment, with the same buildArgs bundle.
 */
package com.bradavia.android.weixin.ui.frg;

import android.view.View;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.dialog.UrlNavigator;
import com.tandy.android.fw2.utils.AndroidUtils;

class UserLoginByPhoneClickListener implements View.OnClickListener {

	final UserLoginByPhoneFragment fragment;

	UserLoginByPhoneClickListener(UserLoginByPhoneFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imb_back_login:
			// On this branch finish runs before the keyboard is hidden through accountEdit.
			this.fragment.finish();
			AndroidUtils.hideSoftInput(this.fragment.accountEdit);
			break;
		case R.id.txv_title_login_registered:
			// The three link branches differ only in the fragment class name, and none of them
			// hides the keyboard first.
			UrlNavigator.openLoginActivity(this.fragment.getActivity(),
					UserRegisteredFragment.class.getName(), this.fragment
							.buildArgs());
			break;
		case R.id.btn_user_login_by_phone:
			AndroidUtils.hideSoftInput(this.fragment.accountEdit);
			this.fragment.login();
			break;
		case R.id.txv_user_login_forget:
			UrlNavigator.openLoginActivity(this.fragment.getActivity(),
					UserResetPasswordFragment.class.getName(), this.fragment
							.buildArgs());
			break;
		case R.id.txv_user_login_by_sms:
			UrlNavigator.openLoginActivity(this.fragment.getActivity(),
					UserLoginBySmsFragment.class.getName(), this.fragment
							.buildArgs());
			break;
		default:
			break;
		}

	}

}
