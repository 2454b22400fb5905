/*
 * Handles the subscription manager's title buttons: back closes the fragment, and search opens
 * account search and logs an event.
 */
package com.bradavia.android.weixin.ui.frg;

import android.view.View;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.dialog.UrlNavigator;
import com.bradavia.android.weixin.position.EventTracker;

/**
 * 文件描述：订阅管理页按钮点击监听器
 */
class RssManagetClickListener implements View.OnClickListener {

    final RssManagetFragment fragment;

    RssManagetClickListener(RssManagetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imb_rss_manager_back:
                //返回
                fragment.finish();
                break;
            // Navigation happens before the event is logged; other ids fall through to default and
            // do nothing.
            case R.id.imb_rss_search:
                UrlNavigator.openMicrnoSearch(fragment.getActivity(), null);
                //埋点
                EventTracker.onEvent(R.string.event_type_rss, R.string.event_name_rss_search);
                break;
            default:
                break;
        }
    }
}
