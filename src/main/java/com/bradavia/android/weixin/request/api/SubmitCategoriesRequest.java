/*
 * Sends, under qt code 1406, the system tags and marks chosen for one article. Both travel as
 * single strings whose inner format is set by the caller.
 */
package com.bradavia.android.weixin.request.api;

import java.util.HashMap;
import java.util.Map;

/**
 * 提交文章的系统标签与标记（管理）
 */
public class SubmitCategoriesRequest extends BaseQTRequest {

    private int articleId;
    private String systags;
    private String marks;

    public SubmitCategoriesRequest(int articleId, String systags, String marks) {
        this.articleId = articleId;
        this.systags = systags;
        this.marks = marks;
    }

    @Override
    public int getRequestQT() {
        return 1406;
    }

    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("qt", String.valueOf(getRequestQT()));
        // articleId goes out under "id", the same key OfflineArticleRequest uses.
        params.put("id", String.valueOf(articleId));
        params.put("systags", systags);
        params.put("marks", marks);
        return params;
    }
}
