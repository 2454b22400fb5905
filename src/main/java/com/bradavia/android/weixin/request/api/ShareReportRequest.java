/*
 * Reports a share action under qt code 1502. It names the platform shared to, the kind and id of
 * the shared object, and a viewCode.
 */
package com.bradavia.android.weixin.request.api;

import java.util.HashMap;
import java.util.Map;

/**
 * 上报分享
 */
public class ShareReportRequest extends BaseQTRequest {

    private String platform;
    private String objType;
    private int objId;
    private String viewCode;

    public ShareReportRequest(String platform, String objType, int objId, String viewCode) {
        this.platform = platform;
        this.objType = objType;
        this.objId = objId;
        this.viewCode = viewCode;
    }

    @Override
    public int getRequestQT() {
        return 1502;
    }

    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("qt", String.valueOf(getRequestQT()));
        params.put("platform", platform);
        // Only objId is converted. The three String fields go in as is, so any of them may be null
        // in the map.
        params.put("objtype", objType);
        params.put("objid", String.valueOf(objId));
        params.put("viewcode", viewCode);
        return params;
    }
}
