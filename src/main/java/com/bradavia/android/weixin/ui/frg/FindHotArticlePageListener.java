/*
 * Page change listener for the hot-article ranking pager. It only logs an analytics event for the
 * selected tab and does not change content itself; the scroll callbacks are empty.
 */
package com.bradavia.android.weixin.ui.frg;

import android.support.v4.view.ViewPager;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.position.EventTracker;

/**
 * 热文排行页卡切换监听
 */
class FindHotArticlePageListener implements ViewPager.OnPageChangeListener {
    final FindHotArticleFragment fragment;

    FindHotArticlePageListener(FindHotArticleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int selectedIndex) {
        // 滚动的页面选中监听
        switch (selectedIndex) {
            // Tab order is today 0, most liked 1, most collected 2, the same indexes the find page
            // uses for its ranking buttons.
            case 0:
                // 当天热点
                //---------事件统计,热文排行今日热点--------//
                EventTracker.onEvent(R.string.event_type_hot_article,
                        R.string.event_name_hot_article_today);
                break;
            case 1:
                // 点赞最多
                //---------事件统计,热文排行点赞最多--------//
                EventTracker.onEvent(R.string.event_type_hot_article,
                        R.string.event_name_hot_article_up);
                break;
            case 2:
                // 热门收藏
                //---------事件统计,热文排行热门收藏--------//
                EventTracker.onEvent(R.string.event_type_hot_article,
                        R.string.event_name_hot_article_collect);
                break;
            // An index beyond 2 logs nothing.
            default:
                break;
        }
    }
}
