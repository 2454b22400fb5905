/*
 * Requests one page under request code 1213, sending only the page number as a decimal string
 * beside qt.
 */
package com.bradavia.android.weixin.request.api;

import java.util.HashMap;
import java.util.Map;

/**
 * 积分明细
 */
public class IntegralDetailRequest extends BaseQTRequest {

    private int page;

    public IntegralDetailRequest(int page) {
        this.page = page;
    }

    @Override
    public int getRequestQT() {
        return 1213;
    }

    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("qt", String.valueOf(getRequestQT()));
        params.put("page", String.valueOf(page));
        return params;
    }
}
