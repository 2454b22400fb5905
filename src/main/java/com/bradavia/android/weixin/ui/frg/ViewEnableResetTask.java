/*
 * Re-enables a view when run; ChannelAddClickListener posts it 800 ms after disabling the
 * add-channel button to block repeat taps.
 */
package com.bradavia.android.weixin.ui.frg;

import android.view.View;

/** 恢复可用状态 */
class ViewEnableResetTask implements Runnable {
    final View view;
    final ChannelAddClickListener listener;

    ViewEnableResetTask(ChannelAddClickListener listener, View view) {
        this.listener = listener;
        this.view = view;
    }

    @Override
    public void run() {
        view.setEnabled(true);
    }
}
