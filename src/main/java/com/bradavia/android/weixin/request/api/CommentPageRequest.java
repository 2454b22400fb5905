/*
 * Builds request code 1307 from a type, a target id, a count and an increment, all sent as decimal
 * strings.
 */
package com.bradavia.android.weixin.request.api;

import java.util.HashMap;
import java.util.Map;

/**
 * 点赞（2 文章，3 评论，4 段子）
 */
public class CommentPageRequest extends BaseQTRequest {

    private int type;
    private int id;
    private int count;
    private int inc;

    public CommentPageRequest(int type, int id, int count) {
        // The three-argument form sets inc to 1. For example, (2, 7, 10) yields type=2, id=7,
        // count=10, inc=1.
        this(type, id, count, 1);
    }

    public CommentPageRequest(int type, int id, int count, int inc) {
        this.type = type;
        this.id = id;
        this.count = count;
        this.inc = inc;
    }

    @Override
    public int getRequestQT() {
        return 1307;
    }

    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("qt", String.valueOf(getRequestQT()));
        params.put("type", String.valueOf(type));
        params.put("id", String.valueOf(id));
        params.put("count", String.valueOf(count));
        params.put("inc", String.valueOf(inc));
        return params;
    }
}
