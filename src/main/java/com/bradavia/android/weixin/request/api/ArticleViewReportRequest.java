/*
 * Sends request code 1503 with the article id, taken as a String, and a numeric viewcode.
 */
package com.bradavia.android.weixin.request.api;

import java.util.HashMap;
import java.util.Map;

/**
 * 上报文章浏览
 */
public class ArticleViewReportRequest extends BaseQTRequest {

    private String articleId;
    private int viewCode;

    public ArticleViewReportRequest(String articleId, int viewCode) {
        this.articleId = articleId;
        this.viewCode = viewCode;
    }

    @Override
    public int getRequestQT() {
        return 1503;
    }

    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("qt", String.valueOf(getRequestQT()));
        // The id is already a string, so it goes in unconverted, unlike the int ids of the other
        // requests. A null id is stored as a null value.
        params.put("id", articleId);
        params.put("viewcode", String.valueOf(viewCode));
        return params;
    }
}
