/*
 * Lists video channels under qt code 6001. It has no fields, so every call builds a new map
 * holding only qt.
 */
package com.bradavia.android.weixin.request.api;

import java.util.HashMap;
import java.util.Map;

/**
 * 视频频道列表
 */
public class VideoChannelListRequest extends BaseQTRequest {

    public VideoChannelListRequest() {
    }

    @Override
    public int getRequestQT() {
        return 6001;
    }

    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("qt", String.valueOf(getRequestQT()));
        return params;
    }
}
