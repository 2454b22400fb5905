/*
 * Performs the logout for the settings screen, reaching the fragment through
 * task.listener.fragment. On success it shows a toast, empties MicrnoRssCache, and resets and then
 * refreshes IntegralHelper. Whatever the result, it then dismisses the loading dialog and asks the
 * fragment to update its login views.
 */
package com.bradavia.android.weixin.ui.frg;

import com.bradavia.android.weixin.cache.MicrnoRssCache;
import com.bradavia.android.weixin.position.IntegralHelper;
import com.bradavia.android.weixin.request.UserSession;
import com.bradavia.android.weixin.ui.toast.LoadingDialog;
import com.bradavia.android.weixin.ui.toast.ToastHelper;

/**
 * 执行退出登录，成功后提示并刷新界面
 * 
 */
class LogoutWorker implements Runnable {

  final LogoutThreadTask task;

  LogoutWorker(LogoutThreadTask task) {
    this.task = task;
  }


  @Override
  public void run() {
    final boolean loggedOut =
        UserSession.logout(LogoutWorker.this.task.listener.fragment.getActivity());
    // When logout fails, nothing is cleared, so the cache and the integral state stay as they
    // were.
    if (loggedOut) {
      ToastHelper.show(LogoutWorker.this.task.listener.fragment.getActivity(), "成功退出");
      MicrnoRssCache.getInstance().clear();
      IntegralHelper.reset();
      IntegralHelper.refresh();
    }
    // Runs whether or not logout succeeded, so the dialog opened by LogoutClickListener is closed
    // in both cases.
    LoadingDialog.dismiss();
    LogoutWorker.this.task.listener.fragment.updateLoginViews();
  }

}
