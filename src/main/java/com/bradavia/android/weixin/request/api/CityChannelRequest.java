/*
 * Sends request code 1311 with a city code that arrives as a String and is put into the map
 * unchanged under the key "citycode".
 */
package com.bradavia.android.weixin.request.api;

import java.util.HashMap;
import java.util.Map;

/**
 * 城市频道
 */
public class CityChannelRequest extends BaseQTRequest {

    private String cityCode;

    public CityChannelRequest(String cityCode) {
        this.cityCode = cityCode;
    }

    @Override
    public int getRequestQT() {
        return 1311;
    }

    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("qt", String.valueOf(getRequestQT()));
        params.put("citycode", cityCode);
        return params;
    }
}
