/*
 * Submits a recommended article as a title and a link under qt code 1110.
 */
package com.bradavia.android.weixin.request.api;

import java.util.HashMap;
import java.util.Map;

/**
 * 我要推荐：提交一篇文章的标题与链接
 */
public class SquareRecommendRequest extends BaseQTRequest {

    private String title;
    private String url;

    public SquareRecommendRequest(String title, String url) {
        this.title = title;
        this.url = url;
    }

    @Override
    public int getRequestQT() {
        return 1110;
    }

    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("qt", String.valueOf(getRequestQT()));
        params.put("title", title);
        // Neither string is checked here. The url is not parsed or validated, and nulls become
        // null map values.
        params.put("url", url);
        return params;
    }
}
