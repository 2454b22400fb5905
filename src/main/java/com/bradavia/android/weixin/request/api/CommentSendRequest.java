/*
 * Builds request code 1018 from an article id, a comment text and a reply id.
 */
package com.bradavia.android.weixin.request.api;

import java.util.HashMap;
import java.util.Map;

/**
 * 发表评论，replyId 为被回复的评论（0 为直接评论）
 */
public class CommentSendRequest extends BaseQTRequest {

    private int articleId;
    private String content;
    private int replyId;

    public CommentSendRequest(int articleId, String content, int replyId) {
        this.articleId = articleId;
        this.content = content;
        this.replyId = replyId;
    }

    @Override
    public int getRequestQT() {
        return 1018;
    }

    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("qt", String.valueOf(getRequestQT()));
        params.put("articleid", String.valueOf(articleId));
        params.put("content", content);
        // replyId is always sent, even when it is 0, so the key replyid is present in every
        // request of this kind.
        params.put("replyid", String.valueOf(replyId));
        return params;
    }
}
