/*
 * Loads more jokes, serving cached pages before requesting new pages by number.
 */
package com.bradavia.android.weixin.ui.frg;

import android.support.v4.app.FragmentActivity;

import com.bradavia.android.weixin.cache.store.CacheLoader;
import com.bradavia.android.weixin.widget.LoadMoreListView;
import com.tandy.android.fw2.utils.CheckUtils;

class JokeListLoadMoreListener implements LoadMoreListView.OnLoadMoreListener {
    final JokeListFragment fragment;

    JokeListLoadMoreListener(JokeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        FragmentActivity activity = fragment.getActivity();

        if (!CheckUtils.isNull(activity)) {
            // false marks this load as appending, in contrast to JokeListRefreshListener, which
            // sets it true.
            fragment.isRefreshing = false;

            // 还有缓存页时先读缓存，否则请求下一页
            if (fragment.cacheIndex < fragment.cachedCount - 1 && fragment.cachedCount != 0) {
                ++fragment.cacheIndex;
                int offset = fragment.pageKeys.get(fragment.cacheIndex);
                String cacheKey = fragment.getCacheKey().concat(String.valueOf(offset));
                CacheLoader.load(activity, cacheKey, fragment);
            } else {
                ++fragment.pageOffset;
                fragment.requestPage(fragment.cachedCount + fragment.pageOffset);
            }
        }
    }
}
