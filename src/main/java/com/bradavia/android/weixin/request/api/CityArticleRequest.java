/*
 * Builds paged parameters for request code 1029 from an int city code, a page number and a page
 * size.
 */
package com.bradavia.android.weixin.request.api;

import java.util.HashMap;
import java.util.Map;

/**
 * 城市文章列表
 */
public class CityArticleRequest extends BaseQTRequest {

    private int cityCode;
    private int page;
    private int size;

    public CityArticleRequest(int cityCode, int page) {
        // The short constructor uses a page size of 12, while the channel article requests default
        // to 10.
        this(cityCode, page, 12);
    }

    public CityArticleRequest(int cityCode, int page, int size) {
        this.cityCode = cityCode;
        this.page = page;
        this.size = size;
    }

    @Override
    public int getRequestQT() {
        return 1029;
    }

    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("qt", String.valueOf(getRequestQT()));
        // The city code is converted from int here, whereas CityChannelRequest takes its city code
        // as a String.
        params.put("citycode", String.valueOf(cityCode));
        params.put("page", String.valueOf(page));
        params.put("pagesize", String.valueOf(size));
        return params;
    }
}
