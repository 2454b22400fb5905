/*
 * Builds the subscribe or unsubscribe call for one wxuserid under qt code 1208, where type carries
 * the action (0 subscribe, 1 cancel per the class comment).
 */
package com.bradavia.android.weixin.request.api;

import java.util.HashMap;
import java.util.Map;

/**
 * 订阅微号（0 订阅，1 取消）
 */
public class MicrnoOperateRequest extends BaseQTRequest {

    private int type;
    private int wxuserid;

    public MicrnoOperateRequest(int type, int wxuserid) {
        this.type = type;
        this.wxuserid = wxuserid;
    }

    @Override
    public int getRequestQT() {
        return 1208;
    }

    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("qt", String.valueOf(getRequestQT()));
        // Any other int in type is sent unchanged, because nothing here checks it.
        params.put("type", String.valueOf(type));
        params.put("wxuserid", String.valueOf(wxuserid));
        return params;
    }
}
