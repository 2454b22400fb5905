/*
 * Builds the parameters for fetching one page of articles from a single wxuserid, tagged with the
 * fixed qt code 1106.
 */
package com.bradavia.android.weixin.request.api;

import java.util.HashMap;
import java.util.Map;

/**
 * 微号的文章
 */
public class MicrnoArticleListRequest extends BaseQTRequest {

    private int wxuserid;
    private int page;

    public MicrnoArticleListRequest(int wxuserid, int page) {
        this.wxuserid = wxuserid;
        this.page = page;
    }

    @Override
    public int getRequestQT() {
        return 1106;
    }

    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("qt", String.valueOf(getRequestQT()));
        // Both ints are sent as decimal text, and page is passed through unchanged with no bounds
        // check.
        params.put("wxuserid", String.valueOf(wxuserid));
        params.put("page", String.valueOf(page));
        return params;
    }
}
