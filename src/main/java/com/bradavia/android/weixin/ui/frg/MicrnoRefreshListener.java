/*
 * Pull-to-refresh for the micrno article list: resets page to 0 and reloads, so paging restarts
 * from the first page.
 */
package com.bradavia.android.weixin.ui.frg;

import android.support.v4.widget.SwipeRefreshLayout;

class MicrnoRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final MicrnoArticleListFragment fragment;

    MicrnoRefreshListener(MicrnoArticleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.page = 0;
        fragment.loadArticles();
    }
}
