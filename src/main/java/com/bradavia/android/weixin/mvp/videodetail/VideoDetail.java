/*
 * Request object for a video's details: it reports its qt code and builds the parameter map of qt,
 * id and action sent with the request.
 */
package com.bradavia.android.weixin.mvp.videodetail;

import com.bradavia.android.weixin.request.api.BaseQTRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 视频详情
 */
public class VideoDetail extends BaseQTRequest {
    private String id;
    private String action = "read";

    /**
     * Both fields come from the caller, so the default "read" action is always replaced by the
     * action argument.
     */
    public VideoDetail(String id, String action) {
        this.id = id;
        this.action = action;
    }

    @Override
    public int getRequestQT() {
        return 6003;
    }


    @Override
    public Map<String, String> getRequestParams() {
        // Builds a new map on each call, so the caller can change it without affecting later
        // requests.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("qt", String.valueOf(getRequestQT()));
        paramMap.put("id", id);
        paramMap.put("action", action);

        return paramMap;
    }
}
