/*
 * Opens the search index page from the recommended-article list on any click of the attached view,
 * then logs the home search event; it does not check which view was clicked.
 */
package com.bradavia.android.weixin.ui.frg;

import android.view.View;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.dialog.UrlNavigator;
import com.bradavia.android.weixin.position.EventTracker;

/**
 * 文件描述：搜索点击监听器
 */
class RecommendSearchClickListener implements View.OnClickListener {

    final RecommendArticleListFragment fragment;

    RecommendSearchClickListener(RecommendArticleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        UrlNavigator.openSearchIndex(fragment.getActivity(), null);
        EventTracker.onEvent(R.string.event_type_home, R.string.event_name_home_search_down);
    }
}
