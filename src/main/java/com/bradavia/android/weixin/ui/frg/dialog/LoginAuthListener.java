/*
 * Receives the outcome of a social-platform authorization started by the login dialog. Success
 * passes the returned bundle and platform to the fragment's requestPlatformUserInfo, which
 * continues the login. Error and cancel both end the attempt by hiding the shared loading dialog,
 * and each shows its own hint.
 */
package com.bradavia.android.weixin.ui.frg.dialog;

import android.os.Bundle;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.ui.toast.LoadingDialog;
import com.tandy.android.fw2.utils.ToastUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

class LoginAuthListener implements SocializeListeners.UMAuthListener {
    final DialogUserLoginFragment fragment;

    LoginAuthListener(DialogUserLoginFragment fragment) {
        this.fragment = fragment;
    }

    public void onStart(SHARE_MEDIA platform) {
    }

    public void onError(SocializeException exception, SHARE_MEDIA platform) {
        LoadingDialog.dismiss();
        ToastUtils.show(R.string.hint_platform_user_info_error);
    }

    public void onComplete(Bundle bundle, SHARE_MEDIA platform) {
        fragment.requestPlatformUserInfo(bundle, platform);
    }

    public void onCancel(SHARE_MEDIA platform) {
        LoadingDialog.dismiss();
        ToastUtils.show(R.string.hint_platform_user_oauth_cancel);
    }
}
