/*
 * Records an analytics event each time the user selects a tab in the subscription ViewPager;
 * scrolling callbacks do nothing.
 */
package com.bradavia.android.weixin.ui.frg;

import android.support.v4.view.ViewPager;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.position.EventTracker;

/**
 * 文件描述：ViewPager切换事件监听器
 */
class MyRssPageChangeListener implements ViewPager.OnPageChangeListener {

    final MyRssFragment fragment;

    MyRssPageChangeListener(MyRssFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        // Page 0 counts as the account tab; every other position is reported as the article tab,
        // so any added page would also be logged as articles.
        if (position == 0) {
            EventTracker.onEvent(R.string.event_type_rss, R.string.event_name_rss_my_micro);
        } else {
            EventTracker.onEvent(R.string.event_type_rss, R.string.event_name_rss_my_article);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
