/*
 * Takes no inputs, so every call to getRequestParams returns a new map holding only qt, set to
 * "1108". That value comes from getRequestQT, so the two always match.
 */
package com.bradavia.android.weixin.request.api;

import java.util.HashMap;
import java.util.Map;

/**
 * 推荐微号
 */
public class MicrnoRecommendRequest extends BaseQTRequest {

    public MicrnoRecommendRequest() {
    }

    @Override
    public int getRequestQT() {
        return 1108;
    }

    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("qt", String.valueOf(getRequestQT()));
        return params;
    }
}
