/*
 * UI-thread half of the automatic refresh. It calls the fragment's refresh listener, but only
 * while the fragment's list view exists.
 */
package com.bradavia.android.weixin.ui.frg;

import com.tandy.android.fw2.utils.CheckUtils;

/**
 * 刷新runnable
 */
class ChannelArticleRefreshRunnable implements Runnable {
    final ChannelArticleRefreshTask task;

    ChannelArticleRefreshRunnable(ChannelArticleRefreshTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // 自动刷新
        if (!CheckUtils.isNull(task.fragment.listView)) {
            task.fragment.refreshListener.onRefresh();
        }
    }
}
