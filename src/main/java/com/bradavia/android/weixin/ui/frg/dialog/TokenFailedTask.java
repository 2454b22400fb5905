package com.bradavia.android.weixin.ui.frg.dialog;

import com.bradavia.android.weixin.ui.toast.LoadingDialog;
import com.tandy.android.fw2.utils.ToastUtils;

public class TokenFailedTask implements Runnable {
    final Runnable outer;

    public TokenFailedTask(Runnable parent) {
        this.outer = parent;
    }

    /**
     * A failed token request (of the login dialog or the login screen) ends here, with the loading
     * dialog hidden.
     */
    public void run() {
        LoadingDialog.dismiss();
        ToastUtils.show("用户信息获取失败");
    }
}
