/*
 * Builds a ranked list query for qt 1102 from a ranking type, a categoryId and a page. It is
 * shaped like MicrnoListRequest but uses a categoryid key.
 */
package com.bradavia.android.weixin.request.api;

import java.util.HashMap;
import java.util.Map;

/**
 * 微号排行（1 分类，2 精选，3 最新，4 今日，5 本周）
 */
public class MicroNoListRequest extends BaseQTRequest {

    private int type;
    private String categoryId;
    private int page;

    public MicroNoListRequest(int type, String categoryId, int page) {
        this.type = type;
        this.categoryId = categoryId;
        this.page = page;
    }

    @Override
    public int getRequestQT() {
        return 1102;
    }

    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("qt", String.valueOf(getRequestQT()));
        params.put("type", String.valueOf(type));
        // categoryId is a String placed without conversion, so a null one is stored as a null
        // value rather than the text "null".
        params.put("categoryid", categoryId);
        params.put("page", String.valueOf(page));
        return params;
    }
}
