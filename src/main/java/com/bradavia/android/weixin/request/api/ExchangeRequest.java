/*
 * Builds request code 1224 from a goods id and a deliver string. The id is sent under "id", and
 * deliver is stored unchanged.
 */
package com.bradavia.android.weixin.request.api;

import java.util.HashMap;
import java.util.Map;

/**
 * 兑换商品
 */
public class ExchangeRequest extends BaseQTRequest {

    private int goodId;
    private String deliver;

    public ExchangeRequest(int goodId, String deliver) {
        this.goodId = goodId;
        this.deliver = deliver;
    }

    @Override
    public int getRequestQT() {
        return 1224;
    }

    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("qt", String.valueOf(getRequestQT()));
        params.put("id", String.valueOf(goodId));
        params.put("deliver", deliver);
        return params;
    }
}
