/*
 * Refresh trigger that posts ChannelArticleRefreshRunnable to the activity's UI thread, so the
 * refresh runs on the main thread. It does nothing once the fragment has no activity.
 */
package com.bradavia.android.weixin.ui.frg;

import android.app.Activity;

import com.tandy.android.fw2.utils.CheckUtils;

/**
 * 刷新任务
 */
class ChannelArticleRefreshTask implements Runnable {
    final ChannelArticleListFragment fragment;

    ChannelArticleRefreshTask(ChannelArticleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        final Activity activity = fragment.getActivity();
        if (CheckUtils.isNull(activity)) {
            return;
        }
        activity.runOnUiThread(new ChannelArticleRefreshRunnable(this));
    }
}
