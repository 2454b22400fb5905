package com.bradavia.android.weixin.ui.frg.dialog;

import com.bradavia.android.weixin.ui.toast.LoadingDialog;
import com.tandy.android.fw2.utils.Toasts;

class TokenFailedTask implements Runnable {
    final WechatTokenTask outer;

    TokenFailedTask(WechatTokenTask parent) {
        this.outer = parent;
    }

    /**
     * A non-200 token response ends here, with the loading dialog hidden.
     */
    public void run() {
        LoadingDialog.dismissLoading();
        Toasts.showText("用户信息获取失败");
    }
}
