/*
 * Routes taps on the SMS-login screen. Back and the password-login link both just finish this
 * screen, and register opens the registration fragment with buildArgs. The login and code buttons
 * call login and requestSmsCode after hiding the keyboard.
 */
package com.bradavia.android.weixin.ui.frg;

import android.view.View;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.dialog.UrlNavigator;
import com.tandy.android.fw2.utils.AndroidUtils;

class UserLoginBySmsClickListener implements View.OnClickListener {

	final UserLoginBySmsFragment fragment;

	UserLoginBySmsClickListener(UserLoginBySmsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imb_back_login:
			AndroidUtils.hideSoftInput(this.fragment.phoneEdit);
			this.fragment.finish();
			break;
		case R.id.txv_title_login_registered:
			UrlNavigator.openLoginActivity(this.fragment.getActivity(),
					UserRegisteredFragment.class.getName(), this.fragment
							.buildArgs());
			break;
		case R.id.txv_user_login_by_password:
			// Switching to password login is done by finishing this screen, so the screen beneath
			// it comes back into view.
			AndroidUtils.hideSoftInput(this.fragment.phoneEdit);
			this.fragment.finish();
			break;
		case R.id.btn_user_login_by_sms:
			AndroidUtils.hideSoftInput(this.fragment.phoneEdit);
			this.fragment.login();
			break;
		case R.id.txv_sms_code:
			AndroidUtils.hideSoftInput(this.fragment.phoneEdit);
			this.fragment.requestSmsCode();
			break;
		default:
			break;
		}

	}

}
