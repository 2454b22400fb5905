/*
 * Shows the video channel tip only when IS_TIPS_VIDEO_CHANNEL is stored as true; a missing key
 * reads as false and shows nothing. After showing, the fragment is told through
 * onVideoChannelTipShown.
 */
package com.bradavia.android.weixin.ui.frg;

import com.tandy.android.fw2.utils.PreferenceUtils;

/** 视频栏目引导任务 */
class VideoChannelTipTask implements Runnable {
    final MainFragment fragment;

    VideoChannelTipTask(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (PreferenceUtils.getInstance().getBoolean("IS_TIPS_VIDEO_CHANNEL", false)) {
            fragment.showVideoChannelTip();// 显示提示
            fragment.onVideoChannelTipShown();
        }
    }
}
