/*
 * Builds a keyword search under qt code 1302. type picks what to search (1 accounts, 2 articles
 * per the class comment) and page selects the result page.
 */
package com.bradavia.android.weixin.request.api;

import java.util.HashMap;
import java.util.Map;

/**
 * 搜索（1 微号，2 文章）
 */
public class SearchRequest extends BaseQTRequest {

    private String key;
    private int type;
    private int page;

    public SearchRequest(String key, int type, int page) {
        this.key = key;
        this.type = type;
        this.page = page;
    }

    @Override
    public int getRequestQT() {
        return 1302;
    }

    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("qt", String.valueOf(getRequestQT()));
        // The key string is put in raw with no trimming, and an empty key is passed along.
        params.put("key", key);
        params.put("type", String.valueOf(type));
        params.put("page", String.valueOf(page));
        return params;
    }
}
