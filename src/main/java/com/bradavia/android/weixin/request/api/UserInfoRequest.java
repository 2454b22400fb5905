/*
 * Fetches the current user's info under qt code 1233. No user id is in the map, which holds only
 * qt.
 */
package com.bradavia.android.weixin.request.api;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户信息
 */
public class UserInfoRequest extends BaseQTRequest {

    public UserInfoRequest() {
    }

    @Override
    public int getRequestQT() {
        return 1233;
    }

    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("qt", String.valueOf(getRequestQT()));
        return params;
    }
}
