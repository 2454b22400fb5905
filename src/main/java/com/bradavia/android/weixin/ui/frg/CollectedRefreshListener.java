/*
 * Pull-to-refresh handler for collected articles: resets the fragment's page counter to 0 and
 * reloads, restarting from the first page.
 */
package com.bradavia.android.weixin.ui.frg;

import android.support.v4.widget.SwipeRefreshLayout;

class CollectedRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final MyCollectedArticleListFragment fragment;

    CollectedRefreshListener(MyCollectedArticleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.page = 0;
        fragment.loadArticles();
    }
}
