package com.bradavia.android.weixin.request.api;

import java.util.HashMap;
import java.util.Map;

/**
 * 同步本地收藏（1 文章，3 专题）
 */
public class FavoriteRequest extends BaseQTRequest {

    private int id;
    private int type;

    public FavoriteRequest(int id, int type) {
        this.id = id;
        this.type = type;
    }

    @Override
    public int getRequestQT() {
        return 1209;
    }

    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("qt", String.valueOf(getRequestQT()));
        params.put("id", String.valueOf(id));
        params.put("type", String.valueOf(type));
        return params;
    }
}
