/*
 * Request code 1312 takes no arguments, so its parameter map holds only qt.
 */
package com.bradavia.android.weixin.request.api;

import java.util.HashMap;
import java.util.Map;

/**
 * 城市列表
 */
public class ChannelRefreshRequest extends BaseQTRequest {

    public ChannelRefreshRequest() {
    }

    @Override
    public int getRequestQT() {
        return 1312;
    }

    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("qt", String.valueOf(getRequestQT()));
        return params;
    }
}
