/*
 * Asks, under qt code 1212, for a points-mall address. type chooses mall or item (1 or 2 per the
 * class comment) and url is passed as extra input.
 */
package com.bradavia.android.weixin.request.api;

import java.util.HashMap;
import java.util.Map;

/**
 * 积分商城地址（1 商城，2 商品）
 */
public class TaskUrlRequest extends BaseQTRequest {

    private int type;
    private String url;

    public TaskUrlRequest(int type, String url) {
        this.type = type;
        this.url = url;
    }

    @Override
    public int getRequestQT() {
        return 1212;
    }

    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("qt", String.valueOf(getRequestQT()));
        params.put("type", String.valueOf(type));
        // url is sent raw and may be null.
        params.put("url", url);
        return params;
    }
}
