/*
 * Runnable that reads IS_FIRST_ENTER_RSS_PAGE from preferences and asks the fragment to show the
 * first-run tip while the flag is true; FindContainerTipDismissListener writes it to false.
 */
package com.bradavia.android.weixin.ui.frg;

import com.tandy.android.fw2.utils.PreferenceUtils;

/**
 * 显示第一次提示显示任务Runnable
 */
class FindContainerFirstRunTask implements Runnable {
    final FindContainerFragment fragment;

    FindContainerFirstRunTask(FindContainerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // 判断是否显示第一次提示
        PreferenceUtils sharedTool = PreferenceUtils.getInstance();
        // A missing key reads as true, so the tip shows until it has been dismissed once.
        boolean isFirst = sharedTool.getBoolean(
                "IS_FIRST_ENTER_RSS_PAGE", true);
        // 如果是第一次打开，则显示提示页面
        if (isFirst) {
            fragment.showFirstRunTip();
        }
    }
}
