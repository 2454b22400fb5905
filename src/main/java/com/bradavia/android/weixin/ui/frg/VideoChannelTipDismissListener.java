/*
 * Click handler that closes the video channel tip overlay by removing its layout from the
 * container, then stores false under IS_TIPS_VIDEO_CHANNEL so VideoChannelTipTask no longer shows
 * the tip.
 */
package com.bradavia.android.weixin.ui.frg;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.tandy.android.fw2.utils.PreferenceUtils;

/** 点击消失 */
class VideoChannelTipDismissListener implements View.OnClickListener {
    final MainFragment fragment;

    final ViewGroup container;

    final RelativeLayout layout;

    VideoChannelTipDismissListener(MainFragment fragment, ViewGroup container, RelativeLayout layout) {
        this.fragment = fragment;
        this.container = container;
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        container.removeView(layout);
        // 设定为非第一次
        PreferenceUtils.getInstance().putBoolean("IS_TIPS_VIDEO_CHANNEL", false);
    }
}
