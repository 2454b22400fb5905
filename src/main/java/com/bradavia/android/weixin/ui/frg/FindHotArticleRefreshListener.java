/*
 * Pull-to-refresh handler that resets the hot-article list's page to 0 and reloads it through
 * loadData.
 */
package com.bradavia.android.weixin.ui.frg;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * onRefresh刷新监听器
 */
class FindHotArticleRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final FindHotArticleListFragment fragment;

    FindHotArticleRefreshListener(FindHotArticleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // 下拉刷新
        fragment.page = 0;
        // loadData takes no page argument, so page has to be reset before this call for the reload
        // to start from the first page.
        fragment.loadData();
    }
}
