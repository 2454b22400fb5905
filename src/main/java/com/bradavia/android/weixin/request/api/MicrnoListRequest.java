/*
 * Builds a paged list query whose type picks the listing mode, sending type, channelId and page
 * under qt code 1103.
 */
package com.bradavia.android.weixin.request.api;

import java.util.HashMap;
import java.util.Map;

/**
 * 微号列表（6 按频道，7 热门）
 */
public class MicrnoListRequest extends BaseQTRequest {

    private int type;
    private String channelId;
    private int page;

    public MicrnoListRequest(int type, String channelId, int page) {
        this.type = type;
        this.channelId = channelId;
        this.page = page;
    }

    @Override
    public int getRequestQT() {
        return 1103;
    }

    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("qt", String.valueOf(getRequestQT()));
        params.put("type", String.valueOf(type));
        // channelId is put in as is, not through String.valueOf, so a null channelId becomes a
        // null map value, which HashMap allows.
        params.put("channelid", channelId);
        params.put("page", String.valueOf(page));
        return params;
    }
}
