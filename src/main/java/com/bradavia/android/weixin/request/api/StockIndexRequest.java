/*
 * Fetches stock index data under qt code 5010. With no fields, it always produces a fresh map
 * whose only entry is qt.
 */
package com.bradavia.android.weixin.request.api;

import java.util.HashMap;
import java.util.Map;

/**
 * 股票指数
 */
public class StockIndexRequest extends BaseQTRequest {

    public StockIndexRequest() {
    }

    @Override
    public int getRequestQT() {
        return 5010;
    }

    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("qt", String.valueOf(getRequestQT()));
        return params;
    }
}
