/*
 * Builds a paged list query under qt code 1030 with just the page number. No page size is sent,
 * unlike the personal lists that fix it at 20.
 */
package com.bradavia.android.weixin.request.api;

import java.util.HashMap;
import java.util.Map;

/**
 * 段子列表
 */
public class PageListRequest extends BaseQTRequest {

    private int page;

    public PageListRequest(int page) {
        this.page = page;
    }

    @Override
    public int getRequestQT() {
        return 1030;
    }

    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("qt", String.valueOf(getRequestQT()));
        params.put("page", String.valueOf(page));
        return params;
    }
}
