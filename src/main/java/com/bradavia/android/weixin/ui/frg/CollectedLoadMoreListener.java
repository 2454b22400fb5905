/*
 * Advances the collected-article list to its next page when the list view asks for more, then
 * reloads through the fragment.
 */
package com.bradavia.android.weixin.ui.frg;

import com.bradavia.android.weixin.widget.LoadMoreListView;

/** 加载更多 */
class CollectedLoadMoreListener implements LoadMoreListView.OnLoadMoreListener {
    final MyCollectedArticleListFragment fragment;

    CollectedLoadMoreListener(MyCollectedArticleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        ++fragment.page;
        fragment.loadArticles();
    }
}
