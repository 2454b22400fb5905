/*
 * Keeps the article adapter's flinging flag in step with the list's scroll state; onScroll does
 * nothing.
 */
package com.bradavia.android.weixin.ui.frg;

import android.widget.AbsListView;

import com.tandy.android.fw2.utils.CheckUtils;

/**
 * 文章列表页，滚动事件监听
 */
class ChannelArticleScrollListener implements AbsListView.OnScrollListener {
    final ChannelArticleListFragment fragment;

    ChannelArticleScrollListener(ChannelArticleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // A fling marks the adapter as flinging, and the list coming to rest clears it.
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                // The adapter may not exist yet, so each branch checks it before use.
                if (CheckUtils.isNotNull(fragment.articleAdapter)) {
                    fragment.articleAdapter.setFlinging(true);
                }
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                if (CheckUtils.isNotNull(fragment.articleAdapter)) {
                    fragment.articleAdapter.setFlinging(false);
                }
                break;
            // SCROLL_STATE_TOUCH_SCROLL lands here, so a finger drag keeps whatever flag was set
            // last; a fling followed by a drag stays flinging until the list is idle.
            default:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
