/*
 * Gson target wrapping the located city object read from the city key.
 */
package com.bradavia.android.weixin.entity.resp;

import com.google.gson.annotations.SerializedName;

/**
 * 当前定位城市
 */
public class CityCurrentRespEntity {

    @SerializedName("city")
    CityItemRespEntity city;

    public CityItemRespEntity getCity() {
        return city;
    }
}
