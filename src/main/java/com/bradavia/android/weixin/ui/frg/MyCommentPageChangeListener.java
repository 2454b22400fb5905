/*
 * Records an event for each page selected in the comment container pager; the scrolling callbacks
 * are empty.
 */
package com.bradavia.android.weixin.ui.frg;

import android.support.v4.view.ViewPager;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.position.EventTracker;

/** 页面切换 */
class MyCommentPageChangeListener implements ViewPager.OnPageChangeListener {
    final MyCommentContainerFragment fragment;

    MyCommentPageChangeListener(MyCommentContainerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Page 0 logs the reply event and any other position logs the comment event; for example,
        // position 1 gives event_name_my_comment.
        EventTracker.onEvent(R.string.event_type_my, position != 0 ? R.string.event_name_my_comment
                : R.string.event_name_my_reply);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
