/*
 * Request code 1220 takes no arguments, so its parameter map holds only qt.
 */
package com.bradavia.android.weixin.request.api;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的积分页的热门兑换商品
 */
public class IntegralMineRequest extends BaseQTRequest {

    public IntegralMineRequest() {
    }

    @Override
    public int getRequestQT() {
        return 1220;
    }

    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("qt", String.valueOf(getRequestQT()));
        return params;
    }
}
