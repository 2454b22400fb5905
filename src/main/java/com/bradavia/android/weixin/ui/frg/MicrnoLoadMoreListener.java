/*
 * Load-more handler for the micrno article list: bumps the fragment's page counter, for example 1
 * to 2, before reloading so the next page is fetched, then records a load-more event.
 */
package com.bradavia.android.weixin.ui.frg;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.position.EventTracker;
import com.bradavia.android.weixin.widget.LoadMoreListView;

class MicrnoLoadMoreListener implements LoadMoreListView.OnLoadMoreListener {

    final MicrnoArticleListFragment fragment;

    MicrnoLoadMoreListener(MicrnoArticleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        ++fragment.page;
        fragment.loadArticles();
        EventTracker.onEvent(R.string.event_type_micro_article_list, R.string.event_name_micro_load_more);
    }
}
