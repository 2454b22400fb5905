/*
 * Runs on the UI thread once the token exchange succeeds, since WechatAccessTokenTask posts it
 * with runOnUiThread, and hands the access token and openid to the fragment's loginByWechat.
 */
package com.bradavia.android.weixin.ui.frg;

class WechatLoginResultTask implements Runnable {

  final WechatAccessTokenTask task;
  final String accessToken;
  final String openId;

  WechatLoginResultTask(WechatAccessTokenTask task, String accessToken, String openId) {
    this.task = task;
    this.accessToken = accessToken;
    this.openId = openId;
  }

  @Override
  public void run() {
    this.task.fragment.loginByWechat(this.accessToken, this.openId);

  }
}
