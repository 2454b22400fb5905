/*
 * Lists points tasks under qt code 1214. It takes no input, so getRequestParams always yields a
 * new map holding only qt.
 */
package com.bradavia.android.weixin.request.api;

import java.util.HashMap;
import java.util.Map;

/**
 * 积分任务列表
 */
public class SignStatusRequest extends BaseQTRequest {

    public SignStatusRequest() {
    }

    @Override
    public int getRequestQT() {
        return 1214;
    }

    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("qt", String.valueOf(getRequestQT()));
        return params;
    }
}
