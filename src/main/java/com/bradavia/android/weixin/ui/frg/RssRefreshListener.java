/*
 * Pull-to-refresh callback for the subscribed article list: it writes page back to 0 on the
 * fragment it holds and then calls loadArticles.
 */
package com.bradavia.android.weixin.ui.frg;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * 文件描述：订阅文章列表下拉刷新监听器
 */
class RssRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final MyRssArticleListFragment fragment;

    RssRefreshListener(MyRssArticleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // 刷新从第一页开始
        fragment.page = 0;
        fragment.loadArticles();
    }
}
