/*
 * Builds request code 1303. getRequestParams returns a new map holding qt and the app id given to
 * the constructor, both as decimal strings.
 */
package com.bradavia.android.weixin.request.api;

import java.util.HashMap;
import java.util.Map;

/**
 * 推荐应用详情
 */
public class AppDetailRequest extends BaseQTRequest {

    private int appId;

    public AppDetailRequest(int appId) {
        this.appId = appId;
    }

    @Override
    public int getRequestQT() {
        return 1303;
    }

    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("qt", String.valueOf(getRequestQT()));
        params.put("id", String.valueOf(appId));
        return params;
    }
}
