/*
 * Button handler for the city selection screen. Back simply closes it. The text item records a
 * search event, sets selectedCity as the location city in ChannelCache when one is held, and then
 * closes the screen.
 */
package com.bradavia.android.weixin.ui.frg;

import android.view.View;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.cache.ChannelCache;
import com.bradavia.android.weixin.position.EventTracker;
import com.tandy.android.fw2.utils.CheckUtils;

/**
 * 按钮监听
 */
class CitySelectClickListener implements View.OnClickListener {
    final CitySelectFragment fragment;

    CitySelectClickListener(CitySelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imb_back:
                // 返回上一页
                fragment.finish();
                break;
            // The event is logged before the null check, so it counts even when no city gets
            // applied.
            case R.id.text_item:
                //------------事件统计，进入搜索城市---------------//
                EventTracker
                        .onEvent(R.string.event_type_home,
                                R.string.event_name_home_city_search);
                // 在关闭城市选择页面之前，将切换到当前城市
                if (CheckUtils.isNotNull(fragment.selectedCity)) {
                    // A null selectedCity leaves the city in ChannelCache unchanged, and the
                    // screen still closes.
                    ChannelCache.getInstance().setLocationCity(fragment.selectedCity, -1);
                }
                fragment.finish();
                break;
            default:
                break;
        }
    }
}
