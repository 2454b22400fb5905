/*
 * Receives the Umeng update-check result for the settings screen. It shows either the library's
 * update dialog or a toast describing the status.
 */
package com.bradavia.android.weixin.ui.frg;

import android.app.Activity;

import com.tandy.android.fw2.utils.CheckUtils;
import com.tandy.android.fw2.utils.ToastUtils;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class UpdateResponseListener implements UmengUpdateListener {

  final SettingFragment fragment;
  final Activity activity;

  UpdateResponseListener(SettingFragment fragment, Activity activity) {
    this.fragment = fragment;
    this.activity = activity;

  }

  @Override
  public void onUpdateReturned(int updateStatus, UpdateResponse info) {
    // Nothing at all is shown if the stored activity reference is null.
    if (!CheckUtils.isNull(this.activity)) {
      // Status 0 opens the update dialog with info, and 1, 2 and 3 each show their own toast. Any
      // other value does nothing, since there is no default case.
      switch (updateStatus) {
        case 0:
          UmengUpdateAgent.showUpdateDialog(this.activity, info);
          break;
        case 1:
          ToastUtils.show("已经是最新版本");
          break;
        case 2:
          ToastUtils.show("没有wifi连接， 只在wifi下更新");
          break;
        case 3:
          ToastUtils.show("超时");
          break;
      }
    }

  }

}
