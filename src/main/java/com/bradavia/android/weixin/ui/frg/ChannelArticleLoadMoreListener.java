/*
 * Load-more handler for the channel article list. It serves cached pages in pageIndexList order
 * while any remain, then asks for remote pages numbered after the cached ones. It logs a tracking
 * event on every call that gets past the activity check. The cursor and offset live on the
 * fragment and are shared with ChannelArticleRefreshListener.
 */
package com.bradavia.android.weixin.ui.frg;

import android.support.v4.app.FragmentActivity;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.cache.store.CacheLoader;
import com.bradavia.android.weixin.position.EventTracker;
import com.bradavia.android.weixin.widget.LoadMoreListView;
import com.tandy.android.fw2.utils.CheckUtils;

/**
 * 加载更多
 */
class ChannelArticleLoadMoreListener implements LoadMoreListView.OnLoadMoreListener {
    final ChannelArticleListFragment fragment;

    ChannelArticleLoadMoreListener(ChannelArticleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        final FragmentActivity activity = fragment.getActivity();
        // Returning here also skips the tracking event, so a detached fragment records nothing.
        if (CheckUtils.isNull(activity)) {
            return;
        }
        // 更多数据
        fragment.isRefresh = false;
        // 当有缓存数据的时候，使用缓存的数据，若无，则使用远程的数据
        if (fragment.pageCursor < (fragment.cachedPageCount - 1)
                && fragment.cachedPageCount != 0) {
            // The guard keeps the advanced cursor at most cachedPageCount - 1 (for example 2 of 3
            // cached pages), so the lookup reads only the first cachedPageCount entries of
            // pageIndexList.
            fragment.pageCursor++;// 下一页
            // The cache key is the fragment key followed directly by this page index.
            int pageIndex = fragment.pageIndexList.get(fragment.pageCursor);
            // 2、缓存数据加载
            CacheLoader.load(activity, fragment.getCacheKey()
                    .concat(String.valueOf(pageIndex)), fragment);
        } else {
            // 1、缓存数据加载完毕，远程数据加载
            fragment.pageOffset++;// 下一页
            // Remote pages continue after the cached ones: with 2 cached pages and pageOffset now
            // 1, page 3 is requested.
            int page = fragment.pageOffset + fragment.cachedPageCount;
            fragment.loadPage(page);
        }
        // ------------事件统计,上拉加载更多---------------//
        EventTracker
                .onEvent(fragment.getString(R.string.event_type_article_list_operate),
                        fragment.getString(R.string.event_name_article_list_more, fragment.channelName));
    }
}
