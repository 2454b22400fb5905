/*
 * Advances the owning fragment's pageIndex before calling loadPublishList, so the load reads the
 * next page number from that shared field.
 */
package com.bradavia.android.weixin.ui.frg;

import com.bradavia.android.weixin.widget.LoadMoreListView;

/** 我发布的：加载下一页 */
class LoadMoreListenerImpl implements LoadMoreListView.OnLoadMoreListener {
    final MyPublishArticleListFragment fragment;

    LoadMoreListenerImpl(MyPublishArticleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        ++fragment.pageIndex;
        fragment.loadPublishList();
    }
}
