/*
 * Request code 1001 takes no arguments, so its parameter map holds only qt.
 */
package com.bradavia.android.weixin.request.api;

import java.util.HashMap;
import java.util.Map;

/**
 * 频道列表
 */
public class ChannelListRequest extends BaseQTRequest {

    public ChannelListRequest() {
    }

    @Override
    public int getRequestQT() {
        return 1001;
    }

    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("qt", String.valueOf(getRequestQT()));
        return params;
    }
}
