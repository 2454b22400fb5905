/*
 * Load-more callback for a micro-number list: it turns the rows already shown into a page offset
 * and has the fragment load that page remotely.
 */
package com.bradavia.android.weixin.ui.frg;

import com.bradavia.android.weixin.widget.LoadMoreListView;

/**
 * 微号列表加载更多：请求已加载条数之后的一页（每页20条）
 */
class MicroNoLoadMoreListener implements LoadMoreListView.OnLoadMoreListener {
    final FindMicroNoListFragment fragment;

    MicroNoLoadMoreListener(FindMicroNoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        // Integer division by the page size of 20, so 40 loaded rows give offset 2, the third
        // page.
        fragment.pageOffset = fragment.adapter.getCount() / 20;
        fragment.loadRemote();
    }
}
