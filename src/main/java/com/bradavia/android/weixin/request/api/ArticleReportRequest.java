/*
 * Builds request code 1019 from an article id, a numeric report type and a free-text reason.
 */
package com.bradavia.android.weixin.request.api;

import java.util.HashMap;
import java.util.Map;

/**
 * 举报文章
 */
public class ArticleReportRequest extends BaseQTRequest {

    private int id;
    private int type;
    private String reason;

    public ArticleReportRequest(int id, int type, String reason) {
        this.id = id;
        this.type = type;
        this.reason = reason;
    }

    @Override
    public int getRequestQT() {
        return 1019;
    }

    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("qt", String.valueOf(getRequestQT()));
        params.put("id", String.valueOf(id));
        params.put("type", String.valueOf(type));
        // The reason goes into the map unchanged, while id and type are first converted to decimal
        // strings.
        params.put("reason", reason);
        return params;
    }
}
