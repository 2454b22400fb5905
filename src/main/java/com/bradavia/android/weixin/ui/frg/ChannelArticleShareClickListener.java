/*
 * Click handler for the three stock-index panels. It opens the URL of the matching shareIndexes
 * entry in a web view and records a home share event.
 */
package com.bradavia.android.weixin.ui.frg;

import android.view.View;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.position.EventTracker;
import com.bradavia.android.weixin.dialog.UrlNavigator;
import com.tandy.android.fw2.utils.CheckUtils;

/**
 * 分享指数点击
 */
class ChannelArticleShareClickListener implements View.OnClickListener {
    final ChannelArticleListFragment fragment;

    ChannelArticleShareClickListener(ChannelArticleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Without index data nothing happens, and the event is not logged either.
        if (!CheckUtils.isNull(fragment.shareIndexes)) {
            String url = "";
            switch (v.getId()) {
                // Panels map by position: lin_index_sz to entry 0, lin_index_shen to entry 1 and
                // lin_index_cy to entry 2. A list shorter than three entries throws for the last
                // panel.
                case R.id.lin_index_sz:
                    url = fragment.shareIndexes.get(0)
                            .getUrl();
                    break;
                case R.id.lin_index_shen:
                    url = fragment.shareIndexes.get(1)
                            .getUrl();
                    break;
                case R.id.lin_index_cy:
                    url = fragment.shareIndexes.get(2)
                            .getUrl();
                    break;
                default:
                    break;
            }
            // An empty URL, which includes a click on any other view id, skips navigation, but the
            // event below is still logged.
            if (CheckUtils.isNotEmpty(url)) {
                UrlNavigator.openWebView(fragment.getActivity(), url);
            }
            //----------事件统计,指数点击----------//
            EventTracker.onEvent(
                    R.string.event_type_home,
                    R.string.event_name_home_shares);
        }
    }
}
