/*
 * Sends request code 1012 with one int article id under the key "id". The map is rebuilt on every
 * call, so repeated calls yield equal but separate maps.
 */
package com.bradavia.android.weixin.request.api;

import java.util.HashMap;
import java.util.Map;

/**
 * 文章计数（阅读、评论、点赞）
 */
public class ArticleStatsRequest extends BaseQTRequest {

    private int id;

    public ArticleStatsRequest(int id) {
        this.id = id;
    }

    @Override
    public int getRequestQT() {
        return 1012;
    }

    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("qt", String.valueOf(getRequestQT()));
        params.put("id", String.valueOf(id));
        return params;
    }
}
