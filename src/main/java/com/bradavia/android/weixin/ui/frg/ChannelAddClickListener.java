/*
 * Handles the add-channel button on the main fragment: opens the channel manager, records a home
 * event, and disables the button briefly to absorb repeated taps.
 */
package com.bradavia.android.weixin.ui.frg;

import android.view.View;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.position.EventTracker;

class ChannelAddClickListener implements View.OnClickListener {
    final MainFragment fragment;

    ChannelAddClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case (R.id.imv_add_channel): {
                // 防止用户连续重复触发
                v.setEnabled(false);
                // ViewEnableResetTask re-enables the view 800 ms later; until then the disabled
                // view ignores clicks, so a quick double tap opens the manager only once.
                v.postDelayed(new ViewEnableResetTask(this, v), 800);

                fragment.openChannelManager(v);
                EventTracker.onEvent(R.string.event_type_home, R.string.event_name_home_channel_manager);
                break;
            }
            default: {
                break;
            }
        }
    }
}
