/*
 * Sends request code 1401 for a single article, with its int id placed under the key "id". Each
 * call to getRequestParams builds a fresh map with just qt and id.
 */
package com.bradavia.android.weixin.request.api;

import java.util.HashMap;
import java.util.Map;

/**
 * 文章的标记与系统标签（管理）
 */
public class ArticleAdminInfoRequest extends BaseQTRequest {

    private int articleId;

    public ArticleAdminInfoRequest(int articleId) {
        this.articleId = articleId;
    }

    @Override
    public int getRequestQT() {
        return 1401;
    }

    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("qt", String.valueOf(getRequestQT()));
        params.put("id", String.valueOf(articleId));
        return params;
    }
}
