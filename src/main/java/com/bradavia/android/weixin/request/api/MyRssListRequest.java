/*
 * Has no parameters of its own, so getRequestParams returns a fresh map containing only qt. That
 * value is read from getRequestQT, so it always equals 1207.
 */
package com.bradavia.android.weixin.request.api;

import java.util.HashMap;
import java.util.Map;

/**
 * 我订阅的微号
 */
public class MyRssListRequest extends BaseQTRequest {

    public MyRssListRequest() {
    }

    @Override
    public int getRequestQT() {
        return 1207;
    }

    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("qt", String.valueOf(getRequestQT()));
        return params;
    }
}
