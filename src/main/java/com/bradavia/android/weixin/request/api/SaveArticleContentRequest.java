/*
 * Sends the body of one article for the admin save-content call under qt code 1404. This is
 * separate from the metadata sent by SaveAdminArticleRequest.
 */
package com.bradavia.android.weixin.request.api;

import com.bradavia.android.weixin.entity.resp.AdminArticleContent;

import java.util.HashMap;
import java.util.Map;

/**
 * 保存文章正文（管理）
 */
public class SaveArticleContentRequest extends BaseQTRequest {

    private AdminArticleContent content;

    public SaveArticleContentRequest(AdminArticleContent content) {
        this.content = content;
    }

    @Override
    public int getRequestQT() {
        return 1404;
    }

    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("qt", String.valueOf(getRequestQT()));
        params.put("articleid", String.valueOf(content.getArticleid()));
        // The whole content is one parameter value, converted with String.valueOf, and content
        // must be non-null when this runs.
        params.put("content", String.valueOf(content.getContent()));
        return params;
    }
}
