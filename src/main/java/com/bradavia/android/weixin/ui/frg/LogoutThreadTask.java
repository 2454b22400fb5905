/*
 * Whatever thread run() executes on, it hands a LogoutWorker to the UI thread of the listener's
 * activity.
 */
package com.bradavia.android.weixin.ui.frg;

/**
 * 退出登录：交给界面线程执行 LogoutWorker
 */
class LogoutThreadTask implements Runnable {

  final LogoutClickListener listener;

  LogoutThreadTask(LogoutClickListener listener) {
    this.listener = listener;
  }

  @Override
  public void run() {
    this.listener.activity.runOnUiThread(new LogoutWorker(this));
  }

}
