/*
 * Swipe-to-refresh restarts the channel account list from the first page.
 */
package com.bradavia.android.weixin.ui.frg;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * 文件描述：微信公众号列表刷新监听器
 */
class RssMicrnoRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final RssMicrnoListFragment fragment;

    RssMicrnoRefreshListener(RssMicrnoListFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onRefresh() {
        // Reset to 0 before loading; load-more then counts up from here.
        fragment.pageIndex = 0;
        fragment.loadData();
    }
}
