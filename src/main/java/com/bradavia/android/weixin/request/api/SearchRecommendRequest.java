/*
 * Requests a page of hot search terms under qt code 5011. Per the class comment, reload is 1 to
 * ask for a different batch.
 */
package com.bradavia.android.weixin.request.api;

import java.util.HashMap;
import java.util.Map;

/**
 * 热门搜索（reload 1 为换一批）
 */
public class SearchRecommendRequest extends BaseQTRequest {

    private int page;
    private int reload;

    public SearchRecommendRequest(int page, int reload) {
        this.page = page;
        this.reload = reload;
    }

    @Override
    public int getRequestQT() {
        return 5011;
    }

    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("qt", String.valueOf(getRequestQT()));
        params.put("page", String.valueOf(page));
        // reload is sent as decimal text even when 0, so the key is always present.
        params.put("reload", String.valueOf(reload));
        return params;
    }
}
