/*
 * Sends request code 1402 with the int article id under the key "id". Its parameter layout is the
 * same as ArticleAdminInfoRequest's.
 */
package com.bradavia.android.weixin.request.api;

import java.util.HashMap;
import java.util.Map;

/**
 * 取出待编辑的文章（管理）
 */
public class DeleteArticleRequest extends BaseQTRequest {

    private int articleId;

    public DeleteArticleRequest(int articleId) {
        this.articleId = articleId;
    }

    @Override
    public int getRequestQT() {
        return 1402;
    }

    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("qt", String.valueOf(getRequestQT()));
        params.put("id", String.valueOf(articleId));
        return params;
    }
}
