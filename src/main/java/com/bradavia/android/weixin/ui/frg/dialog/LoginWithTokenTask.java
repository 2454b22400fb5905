/*
 * Carries the token and openid read by WechatTokenTask back to the UI thread and passes them to
 * the fragment's requestWechatUserInfo, the next step of the WeChat login.
 */
package com.bradavia.android.weixin.ui.frg.dialog;

class LoginWithTokenTask implements Runnable {
    final WechatTokenTask outer;
    final String accessToken;
    final String openId;

    LoginWithTokenTask(WechatTokenTask parent, String accessToken, String openId) {
        this.outer = parent;
        this.accessToken = accessToken;
        this.openId = openId;
    }

    public void run() {
        outer.fragment.requestWechatUserInfo(accessToken, openId);
    }
}
