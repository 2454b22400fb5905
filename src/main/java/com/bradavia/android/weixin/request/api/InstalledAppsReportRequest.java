/*
 * Sends request code 1506 with one prebuilt data string under the key "data". This class adds no
 * encoding of its own.
 */
package com.bradavia.android.weixin.request.api;

import java.util.HashMap;
import java.util.Map;

/**
 * 上报已安装的应用（data 为 JSON）
 */
public class InstalledAppsReportRequest extends BaseQTRequest {

    private String data;

    public InstalledAppsReportRequest(String data) {
        this.data = data;
    }

    @Override
    public int getRequestQT() {
        return 1506;
    }

    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("qt", String.valueOf(getRequestQT()));
        params.put("data", data);
        return params;
    }
}
