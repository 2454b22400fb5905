/*
 * Builds request code 1203 from a numeric type and an article id. Note that the constructor takes
 * type first and id second, so swapped int arguments would still compile.
 */
package com.bradavia.android.weixin.request.api;

import java.util.HashMap;
import java.util.Map;

/**
 * 收藏文章（1 收藏，2 取消）
 */
public class CollectArticleRequest extends BaseQTRequest {

    private int type;
    private int id;

    public CollectArticleRequest(int type, int id) {
        this.type = type;
        this.id = id;
    }

    @Override
    public int getRequestQT() {
        return 1203;
    }

    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("qt", String.valueOf(getRequestQT()));
        params.put("type", String.valueOf(type));
        params.put("id", String.valueOf(id));
        return params;
    }
}
