/*
 * Builds a paged video list under qt code 6002, with sourcetype picking the source (1 channel, 2
 * media account per the class comment). dmeid and sid are sent alongside.
 */
package com.bradavia.android.weixin.request.api;

import java.util.HashMap;
import java.util.Map;

/**
 * 视频列表（sourcetype 1 频道，2 媒体号）
 */
public class VideoListRequest2 extends BaseQTRequest {

    private int sourcetype;
    private String dmeid;
    private String sid;
    private int page;

    public VideoListRequest2(int sourcetype, String dmeid, String sid, int page) {
        this.sourcetype = sourcetype;
        this.dmeid = dmeid;
        this.sid = sid;
        this.page = page;
    }

    @Override
    public int getRequestQT() {
        return 6002;
    }

    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("qt", String.valueOf(getRequestQT()));
        params.put("sourcetype", String.valueOf(sourcetype));
        // Both strings are always included whatever the sourcetype, and a null stays a null map
        // value.
        params.put("dmeid", dmeid);
        params.put("sid", sid);
        params.put("page", String.valueOf(page));
        return params;
    }
}
