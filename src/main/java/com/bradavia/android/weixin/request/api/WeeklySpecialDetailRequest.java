/*
 * Fetches one weekly special by id under qt code 1104. The map holds qt and id, both as decimal
 * text, so for example id 42 gives "42".
 */
package com.bradavia.android.weixin.request.api;

import java.util.HashMap;
import java.util.Map;

/**
 * 每周专题详情
 */
public class WeeklySpecialDetailRequest extends BaseQTRequest {

    private int id;

    public WeeklySpecialDetailRequest(int id) {
        this.id = id;
    }

    @Override
    public int getRequestQT() {
        return 1104;
    }

    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("qt", String.valueOf(getRequestQT()));
        params.put("id", String.valueOf(id));
        return params;
    }
}
