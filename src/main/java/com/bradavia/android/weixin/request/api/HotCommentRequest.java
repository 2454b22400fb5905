/*
 * Requests one page of an article's hot comments under request code 1016. It uses the same
 * articleid and page layout as CommentListRequest.
 */
package com.bradavia.android.weixin.request.api;

import java.util.HashMap;
import java.util.Map;

/**
 * 文章热门评论
 */
public class HotCommentRequest extends BaseQTRequest {

    private int articleId;
    private int page;

    public HotCommentRequest(int articleId, int page) {
        this.articleId = articleId;
        this.page = page;
    }

    @Override
    public int getRequestQT() {
        return 1016;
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
