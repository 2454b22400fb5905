/*
 * Page change listener for the find container that only logs analytics; the scroll callbacks are
 * empty.
 */
package com.bradavia.android.weixin.ui.frg;

import android.support.v4.view.ViewPager;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.position.EventTracker;

/**
 * OnPageChangeListener页卡切换监听
 */
class FindContainerPageListener implements ViewPager.OnPageChangeListener {
    final FindContainerFragment fragment;

    FindContainerPageListener(FindContainerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Index 0 logs the subscription event, and index 1 or any higher index logs the article square
     * event.
     */
    @Override
    public void onPageSelected(int index) {
        //-------------------事件统计-----------------//
        if (index == 0) {
            //订阅标签
            EventTracker
                    .onEvent(R.string.event_type_find,
                            R.string.event_name_square_rss);
        } else {
            //文章广场
            EventTracker
                    .onEvent(R.string.event_type_find,
                            R.string.event_name_square_square);
        }
    }
}
