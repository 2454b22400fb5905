/*
 * Requests one page of an article's comments under request code 1017. Only the article id and the
 * page are sent; no page size is included.
 */
package com.bradavia.android.weixin.request.api;

import java.util.HashMap;
import java.util.Map;

/**
 * 文章评论列表
 */
public class CommentListRequest extends BaseQTRequest {

    private int articleId;
    private int page;

    public CommentListRequest(int articleId, int page) {
        this.articleId = articleId;
        this.page = page;
    }

    @Override
    public int getRequestQT() {
        return 1017;
    }

    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("qt", String.valueOf(getRequestQT()));
        params.put("articleid", String.valueOf(articleId));
        params.put("page", String.valueOf(page));
        return params;
    }
}
