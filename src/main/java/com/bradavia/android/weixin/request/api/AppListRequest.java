/*
 * Builds request code 1305 from a type and a page number. Each is converted to a decimal string in
 * a new HashMap on every call, so callers may change the returned map freely.
 */
package com.bradavia.android.weixin.request.api;

import java.util.HashMap;
import java.util.Map;

/**
 * 推荐应用列表
 */
public class AppListRequest extends BaseQTRequest {

    private int type;
    private int page;

    public AppListRequest(int type, int page) {
        this.type = type;
        this.page = page;
    }

    @Override
    public int getRequestQT() {
        return 1305;
    }

    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("qt", String.valueOf(getRequestQT()));
        params.put("type", String.valueOf(type));
        params.put("page", String.valueOf(page));
        return params;
    }
}
