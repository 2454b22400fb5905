/*
 * Builds a paged query under qt code 1221 for the articles the user has published.
 */
package com.bradavia.android.weixin.request.api;

import java.util.HashMap;
import java.util.Map;

/**
 * 我发布的文章
 */
public class PublishArticleListRequest extends BaseQTRequest {

    private int page;

    public PublishArticleListRequest(int page) {
        this.page = page;
    }

    @Override
    public int getRequestQT() {
        return 1221;
    }

    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("qt", String.valueOf(getRequestQT()));
        params.put("page", String.valueOf(page));
        // The page size is fixed at "20" here, matching MyReplyRequest and
        // MyRssArticleListRequest.
        params.put("pagesize", "20");
        return params;
    }
}
