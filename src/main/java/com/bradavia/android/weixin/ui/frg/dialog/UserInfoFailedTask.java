package com.bradavia.android.weixin.ui.frg.dialog;

import com.bradavia.android.weixin.ui.toast.LoadingDialog;
import com.tandy.android.fw2.utils.ToastUtils;

class UserInfoFailedTask implements Runnable {
    final WechatUserInfoTask outer;

    UserInfoFailedTask(WechatUserInfoTask parent) {
        this.outer = parent;
    }

    /**
     * Reached for a non-200 or failed user-info request. It hides the loading dialog and shows
     * the failure text.
     */
    public void run() {
        LoadingDialog.dismiss();
        ToastUtils.show("用户信息获取失败");
    }
}
