/*
 * Click handler that opens CitySelectFragment in a detail activity and records a home-screen
 * city-toggle event.
 */
package com.bradavia.android.weixin.ui.frg;

import android.view.View;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.position.EventTracker;
import com.bradavia.android.weixin.dialog.UrlNavigator;

/**
 * 城市选择监听
 */
class ChannelArticleCityClickListener implements View.OnClickListener {
    final ChannelArticleListFragment fragment;

    ChannelArticleCityClickListener(ChannelArticleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // No bundle is passed, so the city screen gets no arguments from this click; navigation
        // happens before the event is recorded.
        UrlNavigator.openDetailActivity(fragment.getActivity(),
                CitySelectFragment.class.getName(), null);
        //----------事件统计,切换城市----------//
        EventTracker.onEvent(
                R.string.event_type_home,
                R.string.event_name_home_city_toggle);
    }
}
