/*
 * Sends request code 1501 with one prebuilt data string under the key "data". This class does no
 * encoding, so the caller must supply the final text.
 */
package com.bradavia.android.weixin.request.api;

import java.util.HashMap;
import java.util.Map;

/**
 * 上报订阅的频道（data 为 JSON）
 */
public class ChannelReportRequest extends BaseQTRequest {

    private String data;

    public ChannelReportRequest(String data) {
        this.data = data;
    }

    @Override
    public int getRequestQT() {
        return 1501;
    }

    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("qt", String.valueOf(getRequestQT()));
        params.put("data", data);
        return params;
    }
}
