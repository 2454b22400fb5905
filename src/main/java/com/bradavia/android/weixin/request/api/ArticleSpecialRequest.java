/*
 * Builds request code 1050 from a special's id and a flag that chooses whether its articles are
 * included.
 */
package com.bradavia.android.weixin.request.api;

import java.util.HashMap;
import java.util.Map;

/**
 * 专题详情
 */
public class ArticleSpecialRequest extends BaseQTRequest {

    private int id;
    private boolean withArticles;

    public ArticleSpecialRequest(int id, boolean withArticles) {
        this.id = id;
        this.withArticles = withArticles;
    }

    @Override
    public int getRequestQT() {
        return 1050;
    }

    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("qt", String.valueOf(getRequestQT()));
        params.put("id", String.valueOf(id));
        // The boolean is encoded as an integer. For example, true gives withlist=1 and false gives
        // withlist=0.
        params.put("withlist", String.valueOf(withArticles ? 1 : 0));
        return params;
    }
}
