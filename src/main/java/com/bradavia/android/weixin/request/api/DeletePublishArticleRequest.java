/*
 * Sends request code 1222 with the ids string passed through unchanged. Any joining of several ids
 * into one string is left to the caller.
 */
package com.bradavia.android.weixin.request.api;

import java.util.HashMap;
import java.util.Map;

/**
 * 删除发布的文章（ids 以逗号分隔）
 */
public class DeletePublishArticleRequest extends BaseQTRequest {

    private String ids;

    public DeletePublishArticleRequest(String ids) {
        this.ids = ids;
    }

    @Override
    public int getRequestQT() {
        return 1222;
    }

    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("qt", String.valueOf(getRequestQT()));
        params.put("ids", ids);
        return params;
    }
}
