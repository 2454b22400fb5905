/*
 * Shows the main page's first-launch tip once the fragment page is ready and the stored flag is
 * still true.
 */
package com.bradavia.android.weixin.ui.frg;

import com.tandy.android.fw2.utils.PreferenceUtils;

/** 首次进应用提示任务 */
class FirstEnterTipTask implements Runnable {
    final MainFragment fragment;

    FirstEnterTipTask(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.isFragmentPageReady()) {
            // Defaults to true when the flag was never written, so a fresh install shows the tip.
            boolean isFirstUse = PreferenceUtils.getInstance().getBoolean("IS_FIRST_ENTER_MAIN_PAGE", true);
            if (isFirstUse) {
                fragment.showFirstEnterTip();
            }
        }
    }
}
