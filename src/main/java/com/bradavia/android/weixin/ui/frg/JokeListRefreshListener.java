/*
 * Pull-to-refresh for the joke list: when attached to an activity, flags the load as a refresh and
 * requests the next page, numbered cachedCount plus the incremented pageOffset.
 */
package com.bradavia.android.weixin.ui.frg;

import android.support.v4.widget.SwipeRefreshLayout;

import com.tandy.android.fw2.utils.CheckUtils;

class JokeListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final JokeListFragment fragment;

    JokeListRefreshListener(JokeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        if (!CheckUtils.isNull(fragment.getActivity())) {
            fragment.isRefreshing = true;
            ++fragment.pageOffset;
            fragment.requestPage(fragment.cachedCount + fragment.pageOffset);
        }
    }
}
