/*
 * Builds a suggestion lookup under qt code 1301 for the typed key, sending size as the requested
 * count.
 */
package com.bradavia.android.weixin.request.api;

import java.util.HashMap;
import java.util.Map;

/**
 * 搜索联想词
 */
public class SearchWordRequest extends BaseQTRequest {

    private int size;
    private String key;

    public SearchWordRequest(int size, String key) {
        this.size = size;
        this.key = key;
    }

    @Override
    public int getRequestQT() {
        return 1301;
    }

    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("qt", String.valueOf(getRequestQT()));
        // size is sent as given, and zero or negative values are not rejected here.
        params.put("size", String.valueOf(size));
        params.put("key", key);
        return params;
    }
}
