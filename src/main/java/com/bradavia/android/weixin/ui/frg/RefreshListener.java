/*
 * Pull-to-refresh handler that resets the fragment's shared pageIndex to 0 before calling
 * loadPublishList, so the reload starts again from the first page.
 */
package com.bradavia.android.weixin.ui.frg;

import android.support.v4.widget.SwipeRefreshLayout;

/** 我发布的：下拉刷新，从第一页重新加载 */
class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final MyPublishArticleListFragment fragment;

    RefreshListener(MyPublishArticleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.pageIndex = 0;
        fragment.loadPublishList();
    }
}
