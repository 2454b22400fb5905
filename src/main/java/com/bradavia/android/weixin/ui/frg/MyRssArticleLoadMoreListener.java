/*
 * Fetches the next page of subscribed articles when the list view asks for more.
 */
package com.bradavia.android.weixin.ui.frg;

import com.bradavia.android.weixin.widget.LoadMoreListView;

/**
 * 文件描述：订阅文章列表加载更多监听器
 */
class MyRssArticleLoadMoreListener implements LoadMoreListView.OnLoadMoreListener {

    final MyRssArticleListFragment fragment;

    MyRssArticleLoadMoreListener(MyRssArticleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        // Incremented first so loadArticles fetches the next page, not the current one.
        fragment.page++;
        fragment.loadArticles();
    }
}
