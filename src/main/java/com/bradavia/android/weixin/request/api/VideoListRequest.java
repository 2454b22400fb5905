/*
 * Builds a paged video list query under qt code 1032 with an adjustable page size.
 */
package com.bradavia.android.weixin.request.api;

import java.util.HashMap;
import java.util.Map;

/**
 * 视频频道文章列表
 */
public class VideoListRequest extends BaseQTRequest {

    private int page;
    private int size;

    public VideoListRequest(int page) {
        // The one-argument form delegates with a page size of 12. For example, new
        // VideoListRequest(3) sends page "3" and pagesize "12".
        this(page, 12);
    }

    public VideoListRequest(int page, int size) {
        this.page = page;
        this.size = size;
    }

    @Override
    public int getRequestQT() {
        return 1032;
    }

    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("qt", String.valueOf(getRequestQT()));
        params.put("page", String.valueOf(page));
        params.put("pagesize", String.valueOf(size));
        return params;
    }
}
