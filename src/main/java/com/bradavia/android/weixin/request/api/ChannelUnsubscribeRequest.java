/*
 * Sends request code 1505 with one channel id string under the key "channelid". It shares its
 * parameter layout with ChannelSubscribeRequest and differs only in the qt value.
 */
package com.bradavia.android.weixin.request.api;

import java.util.HashMap;
import java.util.Map;

/**
 * 上报取消订阅频道
 */
public class ChannelUnsubscribeRequest extends BaseQTRequest {

    private String channelId;

    public ChannelUnsubscribeRequest(String channelId) {
        this.channelId = channelId;
    }

    @Override
    public int getRequestQT() {
        return 1505;
    }

    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("qt", String.valueOf(getRequestQT()));
        params.put("channelid", channelId);
        return params;
    }
}
