/*
 * Uses the same id-and-action layout as ArticleDetailRequest, but under request code 1040 and with
 * no default action. The caller must pass one, and a null action is stored as a null map value.
 */
package com.bradavia.android.weixin.request.api;

import java.util.HashMap;
import java.util.Map;

/**
 * 文章详情（阅读入口）
 */
public class ArticleReadRequest extends BaseQTRequest {

    private int id;
    private String action;

    public ArticleReadRequest(int id, String action) {
        this.id = id;
        this.action = action;
    }

    @Override
    public int getRequestQT() {
        return 1040;
    }

    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("qt", String.valueOf(getRequestQT()));
        params.put("id", String.valueOf(id));
        params.put("action", action);
        return params;
    }
}
