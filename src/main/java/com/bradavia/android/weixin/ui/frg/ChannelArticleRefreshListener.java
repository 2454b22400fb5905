/*
 * Pull-to-refresh handler that reloads the stock indexes and the web part of the page, requests
 * the next remote article page with isRefresh set, and logs a pull event.
 * ChannelArticleRefreshRunnable also calls it for automatic refresh.
 */
package com.bradavia.android.weixin.ui.frg;

import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.position.EventTracker;
import com.tandy.android.fw2.utils.CheckUtils;

/**
 * 刷新监听
 */
class ChannelArticleRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final ChannelArticleListFragment fragment;

    ChannelArticleRefreshListener(ChannelArticleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // 刷新
        final FragmentActivity activity = fragment.getActivity();
        if (CheckUtils.isNull(activity)) {
            return;
        }
        // 1、刷新指数
        fragment.requestStockIndex();
        // 2、web页面
        fragment.loadWebUrl();
        // 3、刷新文章
        fragment.isRefresh = true;
        // Refresh advances pageOffset instead of resetting it, so it shares load-more's numbering:
        // with cachedPageCount 2 and pageOffset 0, page 3 is requested.
        fragment.pageOffset++;// 下一页
        int page = fragment.pageOffset + fragment.cachedPageCount;
        // isRefresh is set to true before this call; load-more sets it to false, so the fragment
        // can tell the two kinds of request apart.
        fragment.loadPage(page);
        // ------------事件统计,下拉刷新---------------//
        EventTracker
                .onEvent(fragment.getString(R.string.event_type_article_list_operate),
                        fragment.getString(R.string.event_name_article_list_pull, fragment.channelName));
    }
}
