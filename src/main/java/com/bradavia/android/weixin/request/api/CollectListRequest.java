/*
 * Requests one page of collected articles under request code 1204.
 */
package com.bradavia.android.weixin.request.api;

import java.util.HashMap;
import java.util.Map;

/**
 * 我收藏的文章
 */
public class CollectListRequest extends BaseQTRequest {

    private int page;

    public CollectListRequest(int page) {
        this.page = page;
    }

    @Override
    public int getRequestQT() {
        return 1204;
    }

    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("qt", String.valueOf(getRequestQT()));
        params.put("page", String.valueOf(page));
        // The page size is fixed at 20 and cannot be set by the caller.
        params.put("pagesize", "20");
        return params;
    }
}
