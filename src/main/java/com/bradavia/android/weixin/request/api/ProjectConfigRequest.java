/*
 * Fetches the start-up configuration named in the class comment. The request holds no state, so
 * the map always contains just qt "1000".
 */
package com.bradavia.android.weixin.request.api;

import java.util.HashMap;
import java.util.Map;

/**
 * 启动配置（最低版本、全局评论开关、启动图）
 */
public class ProjectConfigRequest extends BaseQTRequest {

    public ProjectConfigRequest() {
    }

    @Override
    public int getRequestQT() {
        return 1000;
    }

    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("qt", String.valueOf(getRequestQT()));
        return params;
    }
}
