/*
 * Click handler for the phone-binding screen. Back finishes the screen and next calls
 * goToNextStep; both first hide the keyboard through phoneEdit.
 */
package com.bradavia.android.weixin.ui.frg;

import android.view.View;

import com.bradavia.android.weixin.R;
import com.tandy.android.fw2.utils.AndroidUtils;

class UserBangPhoneClickListener implements View.OnClickListener {

	final UserBangPhoneFragment fragment;

	UserBangPhoneClickListener(UserBangPhoneFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Only these two ids are handled, and any other view id is ignored.
		switch (v.getId()) {
		case R.id.imb_back_login:
			AndroidUtils.hideSoftInput(this.fragment.phoneEdit);
			this.fragment.finish();
			break;
		case R.id.btn_user_registered_next:
			AndroidUtils.hideSoftInput(this.fragment.phoneEdit);
			this.fragment.goToNextStep();
			break;
		default:
			break;
		}

	}

}
