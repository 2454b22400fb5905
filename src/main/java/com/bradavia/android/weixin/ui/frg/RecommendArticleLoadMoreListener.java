/*
 * Serves the next page of recommended articles when the list asks for more, reading cached pages
 * first and then going to the server. The fragment's counters cachePageIndex, cachedPageCount and
 * pageOffset decide which source is used and which page number is requested.
 */
package com.bradavia.android.weixin.ui.frg;

import android.support.v4.app.FragmentActivity;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.cache.store.CacheLoader;
import com.bradavia.android.weixin.position.EventTracker;
import com.bradavia.android.weixin.widget.LoadMoreListView;
import com.tandy.android.fw2.utils.CheckUtils;

/**
 * 文件描述：文章列表加载更多监听器
 */
class RecommendArticleLoadMoreListener implements LoadMoreListView.OnLoadMoreListener {

    final RecommendArticleListFragment fragment;

    RecommendArticleLoadMoreListener(RecommendArticleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {

        FragmentActivity activity = fragment.getActivity();

        if (!CheckUtils.isNull(activity)) {
            // Set to false here, while the refresh listener sets it to true, so the fragment can
            // tell the two loads apart.
            fragment.loadFromTop = false;

            // Cached pages are read while a later one exists: with 3 cached pages and
            // cachePageIndex 1 the index becomes 2 and that cache key is loaded; from index 2,
            // pageOffset rises to 1 and page 1+3=4 is requested from the server.
            if (fragment.cachePageIndex < fragment.cachedPageCount - 1 && fragment.cachedPageCount
                    != 0) {
                // 递增访问缓存计数,加载缓存数据
                fragment.cachePageIndex++;
                // The key joins a fixed prefix with the stored page index at that position, so
                // cachedPageIndexes needs an entry for every index below cachedPageCount.
                String cacheKey = "KEY_RECOMMEND_ARTICLE_LIST" + fragment.cachedPageIndexes.get(fragment.cachePageIndex);
                CacheLoader.load(activity, cacheKey, fragment);
            } else {
                // 原始数据加载完成,开始从服务器加载
                fragment.pageOffset++;

                // 重新计算请求页码
                int requestPageIndex = fragment.pageOffset + fragment.cachedPageCount;

                // 加载指定页码文章
                fragment.loadPage(requestPageIndex);
            }

            //埋点
            EventTracker.onEvent(fragment.getString(R.string.event_type_article_list_operate), fragment
                    .getString(R.string.event_name_article_list_more, "推荐"));
        }
    }
}
