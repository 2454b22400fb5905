/*
 * Pull-to-refresh callback that resets the fragment's page offset to 0 before loading, so the next
 * remote load starts again from the first page.
 */
package com.bradavia.android.weixin.ui.frg;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * 微号列表下拉刷新：从第一页重新加载
 */
class MicroNoRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final FindMicroNoListFragment fragment;

    MicroNoRefreshListener(FindMicroNoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.pageOffset = 0;
        fragment.loadRemote();
    }
}
