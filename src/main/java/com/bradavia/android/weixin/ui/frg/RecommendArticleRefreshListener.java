/*
 * On pull-to-refresh, requests the next server page of recommended articles to be placed at the
 * top, logs the pull, and during meal hours also reloads the banner ad.
 */
package com.bradavia.android.weixin.ui.frg;

import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.position.EventTracker;
import com.tandy.android.fw2.utils.CheckUtils;

/**
 * 文件描述：首页推荐文章列表刷新监听器
 */
class RecommendArticleRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final RecommendArticleListFragment fragment;

    RecommendArticleRefreshListener(RecommendArticleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        FragmentActivity activity = fragment.getActivity();

        if (!CheckUtils.isNull(activity)) {
            fragment.loadFromTop = true;

            // Refresh shares pageOffset with load-more, so each pull also moves the next load-more
            // server page forward; offset 2 with 3 cached pages requests page 6.
            fragment.pageOffset++;

            // 重新计算请求页码
            int requestPageIndex = fragment.pageOffset + fragment.cachedPageCount;

            // 加载指定页码文章
            fragment.loadPage(requestPageIndex);

            //埋点
            EventTracker.onEvent(fragment.getString(R.string.event_type_article_list_operate), fragment
                    .getString(R.string.event_name_article_list_pull, "推荐"));

            // The banner ad reloads only when isMealHour is true; otherwise the current banner
            // stays.
            if (fragment.isMealHour()) {
                //时间段内更新广告
                fragment.loadBannerAd();
            }
        }
    }
}
