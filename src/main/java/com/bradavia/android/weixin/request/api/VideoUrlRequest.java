/*
 * Asks, under qt code 6005, for the playback address of the video identified by sid, the same sid
 * key used by VideoListRequest2.
 */
package com.bradavia.android.weixin.request.api;

import java.util.HashMap;
import java.util.Map;

/**
 * 视频播放地址
 */
public class VideoUrlRequest extends BaseQTRequest {

    private String sid;

    public VideoUrlRequest(String sid) {
        this.sid = sid;
    }

    @Override
    public int getRequestQT() {
        return 6005;
    }

    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("qt", String.valueOf(getRequestQT()));
        params.put("sid", sid);
        return params;
    }
}
