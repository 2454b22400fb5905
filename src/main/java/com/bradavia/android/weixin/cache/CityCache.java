/*
 * Holds the city list and the current city in one lazily created instance. getCurrentCity prefers
 * a city set through setCurrentCity, which ChannelCache.setLocationCity calls. Otherwise it looks
 * up the code stored under LOCATION_CITY_CODE in the city list, so it returns null until setCities
 * has supplied a matching city.
 */
package com.bradavia.android.weixin.cache;

import com.bradavia.android.weixin.entity.resp.CityItemRespEntity;
import com.tandy.android.fw2.utils.CheckUtils;
import com.tandy.android.fw2.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市列表与当前城市。当前城市未设置时，取城市列表中编码等于 LOCATION_CITY_CODE 的城市
 */
public class CityCache {

    private static CityCache instance;

    private List<CityItemRespEntity> cities = new ArrayList<CityItemRespEntity>();
    private CityItemRespEntity       currentCity;

    private CityCache() {}

    public static CityCache getInstance() {
        if (CheckUtils.isNull(instance)) {
            instance = new CityCache();
        }
        return instance;
    }

    public List<CityItemRespEntity> getCities() {
        return cities;
    }

    public void setCities(List<CityItemRespEntity> cities) {
        // Stores the given list itself rather than a copy. Passing null makes getCurrentCity throw
        // whenever no current city is set.
        this.cities = cities;
    }

    public CityItemRespEntity getCurrentCity() {
        if (CheckUtils.isNotNull(currentCity)) {
            return currentCity;
        }
        // The default is 0 when no code was ever saved; a city whose code is 0 would then match.
        int code = PreferenceUtils.getInstance().getInt("LOCATION_CITY_CODE", 0);
        for (CityItemRespEntity city : cities) {
            if (city.getCode() == code) {
                return city;
            }
        }
        return null;
    }

    public void setCurrentCity(CityItemRespEntity currentCity) {
        this.currentCity = currentCity;
    }
}
