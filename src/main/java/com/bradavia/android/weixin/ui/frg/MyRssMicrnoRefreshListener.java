/*
 * Reloads the my-subscriptions account list on swipe-to-refresh by calling the fragment's
 * loadData, keeping no paging state of its own.
 */
package com.bradavia.android.weixin.ui.frg;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * 文件描述：微信公众号列表刷新监听器
 */
class MyRssMicrnoRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final MyRssMicrnoListFragment fragment;

    MyRssMicrnoRefreshListener(MyRssMicrnoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadData();
    }
}
