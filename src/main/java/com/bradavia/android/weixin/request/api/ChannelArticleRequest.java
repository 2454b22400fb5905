/*
 * Builds paged parameters for request code 1028 from a channel id, a page number and a page size.
 */
package com.bradavia.android.weixin.request.api;

import java.util.HashMap;
import java.util.Map;

/**
 * 频道文章列表
 */
public class ChannelArticleRequest extends BaseQTRequest {

    private String channelId;
    private int page;
    private int size;

    public ChannelArticleRequest(String channelId, int page) {
        // The two-argument form uses a page size of 10.
        this(channelId, page, 10);
    }

    public ChannelArticleRequest(String channelId, int page, int size) {
        this.channelId = channelId;
        this.page = page;
        this.size = size;
    }

    @Override
    public int getRequestQT() {
        return 1028;
    }

    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("qt", String.valueOf(getRequestQT()));
        // The channel id is already a String and is put in as given. Page and size are converted
        // from int.
        params.put("channelid", channelId);
        params.put("page", String.valueOf(page));
        params.put("pagesize", String.valueOf(size));
        return params;
    }
}
