/*
 * Builds paged article-list parameters for request code 1027. page, pagesize and channelid are all
 * sent as strings.
 */
package com.bradavia.android.weixin.request.api;

import java.util.HashMap;
import java.util.Map;

/**
 * 推荐文章列表（channelId 为推荐频道的 id）
 */
public class ArticleListRequest extends BaseQTRequest {

    private int page;
    private int size;
    private Object channelId;

    public ArticleListRequest(int page, Object channelId) {
        // This two-argument form uses a page size of 10.
        this(page, 10, channelId);
    }

    public ArticleListRequest(int page, int size, Object channelId) {
        this.page = page;
        this.size = size;
        this.channelId = channelId;
    }

    @Override
    public int getRequestQT() {
        return 1027;
    }

    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("qt", String.valueOf(getRequestQT()));
        params.put("page", String.valueOf(page));
        params.put("pagesize", String.valueOf(size));
        // channelId is an Object, so String.valueOf uses its toString, and a null value is sent as
        // the text "null" rather than leaving the key out.
        params.put("channelid", String.valueOf(channelId));
        return params;
    }
}
