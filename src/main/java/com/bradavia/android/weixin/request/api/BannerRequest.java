/*
 * Sends request code 1304 with a single int type. The constructor's argument is written out as a
 * decimal string under the key "type".
 */
package com.bradavia.android.weixin.request.api;

import java.util.HashMap;
import java.util.Map;

/**
 * 推荐页广告（1 轮播图，7 应用推荐）
 */
public class BannerRequest extends BaseQTRequest {

    private int type;

    public BannerRequest(int type) {
        this.type = type;
    }

    @Override
    public int getRequestQT() {
        return 1304;
    }

    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("qt", String.valueOf(getRequestQT()));
        params.put("type", String.valueOf(type));
        return params;
    }
}
