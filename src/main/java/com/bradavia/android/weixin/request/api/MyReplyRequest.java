/*
 * Builds a paged query under qt code 1211 for the current user's replies. Only the page varies,
 * and the page size is fixed.
 */
package com.bradavia.android.weixin.request.api;

import java.util.HashMap;
import java.util.Map;

/**
 * 回复我的评论
 */
public class MyReplyRequest extends BaseQTRequest {

    private int page;

    public MyReplyRequest(int page) {
        this.page = page;
    }

    @Override
    public int getRequestQT() {
        return 1211;
    }

    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("qt", String.valueOf(getRequestQT()));
        params.put("page", String.valueOf(page));
        // The page size is a hard-coded "20", so callers cannot change it.
        params.put("pagesize", "20");
        return params;
    }
}
