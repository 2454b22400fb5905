/*
 * Builds the detail query for one wxuserid plus an optional systemId, under qt code 1105.
 */
package com.bradavia.android.weixin.request.api;

import java.util.HashMap;
import java.util.Map;

/**
 * 微号详情（systemId 为系统微号 id，0 为无）
 */
public class MicrnoDetailRequest extends BaseQTRequest {

    private int wxuserid;
    private int systemId;

    public MicrnoDetailRequest(int wxuserid, int systemId) {
        this.wxuserid = wxuserid;
        this.systemId = systemId;
    }

    @Override
    public int getRequestQT() {
        return 1105;
    }

    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("qt", String.valueOf(getRequestQT()));
        params.put("wxuserid", String.valueOf(wxuserid));
        // The systemId field goes out under the lower-case key "systemid". Per the class comment 0
        // means none, and even then it is still sent rather than left out.
        params.put("systemid", String.valueOf(systemId));
        return params;
    }
}
