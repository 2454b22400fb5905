/*
 * Confirmation-dialog handler for logging out. It shows a loading dialog, calls loadUserInfo on
 * the fragment, and then starts a thread running LogoutThreadTask, which carries this listener so
 * later steps can reach the fragment.
 */
package com.bradavia.android.weixin.ui.frg;

import android.app.Activity;
import android.content.DialogInterface;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.ui.toast.LoadingDialog;

/**
 * 用户退出登陆
 * 
 */
class LogoutClickListener implements DialogInterface.OnClickListener {

  final SettingFragment fragment;
  final Activity activity;

  LogoutClickListener(SettingFragment fragment, Activity activity) {
    this.fragment = fragment;
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    LoadingDialog.show(this.activity, R.string.label_login_out);
    this.fragment.loadUserInfo();
    // The logout work leaves the UI thread here. LogoutWorker reaches this listener through
    // LogoutThreadTask and dismisses the loading dialog.
    new Thread(new LogoutThreadTask(this)).start();

  }



}
