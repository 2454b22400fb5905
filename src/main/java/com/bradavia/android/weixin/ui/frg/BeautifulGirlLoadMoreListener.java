/*
 * Load-more handler for a staggered image list. It first pages through cached pages and then
 * through remote pages, and all of its cursor state lives in fields of the fragment. pageCursor
 * walks pageIndexList across cachedPageCount cached pages. Once those run out, or a cache read
 * throws, pageOffset advances and the remote page number is pageOffset plus cachedPageCount.
 */
package com.bradavia.android.weixin.ui.frg;

import android.support.v4.app.FragmentActivity;

import com.bradavia.android.weixin.cache.GirlCategoryCache;
import com.bradavia.android.weixin.cache.store.CacheLoader;
import com.bradavia.android.weixin.log.AppLogger;
import com.bradavia.android.weixin.widget.LoadMorePinterestView;
import com.tandy.android.fw2.utils.CheckUtils;

/**
 * 加载更多
 */
class BeautifulGirlLoadMoreListener implements LoadMorePinterestView.PinterestLoadMoreListener {
    final BeautifulGirlStaggeredFragment fragment;

    BeautifulGirlLoadMoreListener(BeautifulGirlStaggeredFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        final FragmentActivity activity = fragment.getActivity();
        // Without an attached activity neither the cache nor the network can be reached, so
        // nothing changes, not even isRefresh.
        if (CheckUtils.isNull(activity)) {
            return;
        }
        // 更多数据
        fragment.isRefresh = false;
        // 当有缓存数据的时候，使用缓存的数据，若无，则使用远程的数据
        if (fragment.pageCursor < (fragment.cachedPageCount - 1)
                && fragment.cachedPageCount != 0) {
            // Example: with 3 cached pages and pageCursor at 1, 1 < 2 holds, so the cursor moves
            // to 2, the last cached page; the next call then falls to the remote branch.
            fragment.pageCursor++;
            try {
                // The cache key joins the fragment's key, the selected channel and the stored page
                // index with no separator between them.
                int pageIndex = fragment.pageIndexList.get(fragment.pageCursor);
                // 2、缓存数据加载
                CacheLoader.load(activity, fragment.getCacheKey()
                        .concat(String.valueOf(GirlCategoryCache.getInstance().getSelectedChannel()))
                        .concat(String.valueOf(pageIndex)), fragment);
            } catch (Exception exception) {
                // Any exception from the index lookup or the cache load is logged, and the next
                // page is then fetched remotely instead.
                AppLogger.log(exception.toString());
                // 1、远程数据加载
                fragment.pageOffset++;
                // Example: with cachedPageCount 3, pageOffset goes from 0 to 1, so page 4 is
                // requested.
                int page = fragment.pageOffset + fragment.cachedPageCount;
                fragment.loadPage(page);
            }
        } else {
            // 1、缓存数据加载完毕，远程数据加载
            fragment.pageOffset++;
            int page = fragment.pageOffset + fragment.cachedPageCount;
            fragment.loadPage(page);
        }
    }
}
