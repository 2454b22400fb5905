/*
 * Asks, under qt code 1209, how many new subscribed articles exist since a given moment, passed in
 * as the timestamp string.
 */
package com.bradavia.android.weixin.request.api;

import java.util.HashMap;
import java.util.Map;

/**
 * 订阅微号自上次刷新（RSS_TIME_STAMP）以来的新文章数
 */
public class RssArticleChangeRequest extends BaseQTRequest {

    private String timeStamp;

    public RssArticleChangeRequest(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    @Override
    public int getRequestQT() {
        return 1209;
    }

    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("qt", String.valueOf(getRequestQT()));
        // The timestamp goes out exactly as the caller formatted it.
        params.put("timestamp", timeStamp);
        return params;
    }
}
