/*
 * Queries the state for one article id under qt code 1205. The id is the only input and is sent as
 * decimal text.
 */
package com.bradavia.android.weixin.request.api;

import java.util.HashMap;
import java.util.Map;

/**
 * 文章收藏状态
 */
public class PraisedStateRequest extends BaseQTRequest {

    private int id;

    public PraisedStateRequest(int id) {
        this.id = id;
    }

    @Override
    public int getRequestQT() {
        return 1205;
    }

    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("qt", String.valueOf(getRequestQT()));
        params.put("id", String.valueOf(id));
        return params;
    }
}
