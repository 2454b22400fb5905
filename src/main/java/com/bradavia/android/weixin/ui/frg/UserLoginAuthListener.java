/*
 * Callback for a third-party platform authorization started from the login screen. Success hands
 * the bundle and platform to the fragment to continue the login. Error or cancel closes the
 * loading dialog and shows a hint toast, and onStart does nothing.
 */
package com.bradavia.android.weixin.ui.frg;

import android.os.Bundle;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.ui.toast.LoadingDialog;
import com.tandy.android.fw2.utils.ToastUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

class UserLoginAuthListener implements SocializeListeners.UMAuthListener {

	final UserLoginFragment fragment;

	UserLoginAuthListener(UserLoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onComplete(Bundle bundle, SHARE_MEDIA platform) {

		// The loading dialog is not dismissed on this path, because the login continues inside the
		// fragment.
		this.fragment.onPlatformAuthCompleteIntent(bundle, platform);

	}

	@Override
	public void onError(SocializeException e, SHARE_MEDIA platform) {
		LoadingDialog.dismiss();
		ToastUtils.showLong(R.string.hint_platform_user_info_error);
	}

	@Override
	public void onCancel(SHARE_MEDIA platform) {
		LoadingDialog.dismiss();
		ToastUtils.show(R.string.hint_platform_user_oauth_cancel);
	}

	@Override
	public void onStart(SHARE_MEDIA platform) {

	}

}
