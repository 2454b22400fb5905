/*
 * Item handler shared by the full city list and the hot-city grid. It resolves the clicked city
 * from the adapter that matches the clicked view. If that city differs from the one in CityCache,
 * it stores it as the location city in ChannelCache and closes the screen. Any exception is logged
 * and not rethrown.
 */
package com.bradavia.android.weixin.ui.frg;

import android.view.View;
import android.widget.AdapterView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.cache.ChannelCache;
import com.bradavia.android.weixin.cache.CityCache;
import com.bradavia.android.weixin.entity.resp.CityItemRespEntity;
import com.bradavia.android.weixin.log.AppLogger;
import com.tandy.android.fw2.utils.CheckUtils;

/**
 * 项目点击事件
 */
class CitySelectItemClickListener implements AdapterView.OnItemClickListener {
    final CitySelectFragment fragment;

    CitySelectItemClickListener(CitySelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            CityItemRespEntity currentCity = null;
            switch (parent.getId()) {
                // The list's header views count toward position, so they are subtracted: with one
                // header, position 3 is adapter item 2.
                case R.id.lsv_city_select:
                    // 城市列表选择
                    currentCity = fragment.cityAdapter.getCityItem(position
                            - fragment.listView.getHeaderViewsCount());
                    break;
                // The grid is not adjusted for headers, so position indexes hotCityAdapter
                // directly.
                case R.id.grd_select_hot_city:
                    // 热门城市选择
                    currentCity = fragment.hotCityAdapter.getCityItem(position);
                    break;
                // A click from any other adapter view leaves currentCity null, and the method
                // returns below.
                default:
                    break;
            }
            // 选中当前城市,并退出
            if (CheckUtils.isNull(currentCity)) {
                return;
            }
            // 本地城市
            CityCache cityCache = CityCache.getInstance();
            // Cities are compared by code. If there is no local city, or the codes differ, the new
            // city is stored and the screen closes. Picking the city that is already current does
            // nothing, and the screen stays open.
            CityItemRespEntity localCity = cityCache.getCurrentCity();
            // 如果本地城市与当前选择城市一致，则无须将其设置为当前城市
            if (!CheckUtils.isNotNull(localCity)
                    || localCity.getCode() != currentCity.getCode()) {
                // 如果与本地城市不一致，则重新设置城市并返回
                ChannelCache.getInstance().setLocationCity(currentCity, -1);
                fragment.finish();
            }
        } catch (Exception exception) {
            // Any exception from the lookup or from caching is only logged, so the click has no
            // further effect.
            AppLogger.log(exception.toString());
        }
    }
}
