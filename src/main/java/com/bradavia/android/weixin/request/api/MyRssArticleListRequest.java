/*
 * Requests one page of articles from subscribed accounts under qt 1206, with no account or user id
 * among its parameters.
 */
package com.bradavia.android.weixin.request.api;

import java.util.HashMap;
import java.util.Map;

/**
 * 订阅微号的文章
 */
public class MyRssArticleListRequest extends BaseQTRequest {

    private int page;

    public MyRssArticleListRequest(int page) {
        this.page = page;
    }

    @Override
    public int getRequestQT() {
        return 1206;
    }

    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("qt", String.valueOf(getRequestQT()));
        params.put("page", String.valueOf(page));
        // Uses the same fixed page size of 20 as the other personal lists here.
        params.put("pagesize", "20");
        return params;
    }
}
