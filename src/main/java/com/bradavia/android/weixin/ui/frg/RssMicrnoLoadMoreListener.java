/*
 * Loads the next page of a channel's account list by bumping pageIndex and then calling loadData.
 */
package com.bradavia.android.weixin.ui.frg;

import com.bradavia.android.weixin.widget.LoadMoreListView;

/**
 * 文件描述：微信公众号列表加载监听器
 */
class RssMicrnoLoadMoreListener implements LoadMoreListView.OnLoadMoreListener {

    final RssMicrnoListFragment fragment;

    RssMicrnoLoadMoreListener(RssMicrnoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {

        // Incremented first so the following load sees the next page.
        fragment.pageIndex++;
        fragment.loadData();
    }
}
