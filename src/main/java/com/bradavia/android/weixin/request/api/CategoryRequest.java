/*
 * Sends request code 1101 with a single int type. The value is written as a decimal string under
 * the key "type", next to qt, in a map rebuilt on every call.
 */
package com.bradavia.android.weixin.request.api;

import java.util.HashMap;
import java.util.Map;

/**
 * 微号分类
 */
public class CategoryRequest extends BaseQTRequest {

    private int type;

    public CategoryRequest(int type) {
        this.type = type;
    }

    @Override
    public int getRequestQT() {
        return 1101;
    }

    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("qt", String.valueOf(getRequestQT()));
        params.put("type", String.valueOf(type));
        return params;
    }
}
