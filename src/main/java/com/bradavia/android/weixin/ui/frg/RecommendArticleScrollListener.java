/*
 * Reacts to the scroll state of the recommended-article list: while flinging it sets the adapter's
 * flinging flag, and when the list comes to rest it clears that flag and stops any playing video
 * whose row has scrolled out of view.
 */
package com.bradavia.android.weixin.ui.frg;

import android.widget.AbsListView;

import com.tandy.android.fw2.utils.CheckUtils;

/**
 * 文件描述：首页推荐文章列表滚动监听器
 */
class RecommendArticleScrollListener implements AbsListView.OnScrollListener {

    final RecommendArticleListFragment fragment;

    RecommendArticleScrollListener(RecommendArticleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE: {
                int firstVisiblePosition = fragment.listView.getFirstVisiblePosition();
                int lastVisiblePostion = fragment.listView.getLastVisiblePosition();
                // The adapter position is shifted by the header view count to match ListView
                // positions; playing item 4 with 2 headers is row 6, visible only if it lies
                // between the first and last visible rows.
                int currentVisibleVideoPostion = fragment.articleAdapter.getPlayingPosition() +
                        fragment.countHeaderViews();
                boolean isVideoVisible = currentVisibleVideoPostion >= firstVisiblePosition &&
                        currentVisibleVideoPostion <= lastVisiblePostion;
                if (!isVideoVisible) {
                    // 播放中的视频已滑出可见区域
                    com.jcvideoplayer_lib.VideoPlayerManager.releaseAllVideos();
                }
                fragment.articleAdapter.setFlinging(false);
                break;
            }
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING: {
                if (CheckUtils.isNotNull(fragment.articleAdapter)) {
                    // Cleared again once the list comes to rest.
                    fragment.articleAdapter.setFlinging(true);
                }
                break;
            }
            // Touch scrolling changes nothing.
            default:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int
            totalItemCount) {
    }
}
