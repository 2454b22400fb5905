/*
 * Builds the admin call that takes one article offline, under qt code 1407.
 */
package com.bradavia.android.weixin.request.api;

import java.util.HashMap;
import java.util.Map;

/**
 * 下架文章（管理）
 */
public class OfflineArticleRequest extends BaseQTRequest {

    private int articleId;

    public OfflineArticleRequest(int articleId) {
        this.articleId = articleId;
    }

    @Override
    public int getRequestQT() {
        return 1407;
    }

    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("qt", String.valueOf(getRequestQT()));
        // The articleId field is sent under the shorter key "id", as other id-based requests here
        // do.
        params.put("id", String.valueOf(articleId));
        return params;
    }
}
