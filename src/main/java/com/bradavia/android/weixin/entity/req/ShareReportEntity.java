/*
 * Gson-mapped share report with three integer fields — platform, object type and object id — plus
 * a viewCode string, all set through plain setters. Integers default to 0 and viewCode to empty.
 */
package com.bradavia.android.weixin.entity.req;

import com.google.gson.annotations.SerializedName;

/**
 * 上报的分享
 */
public class ShareReportEntity {

    @SerializedName("platform")
    int platform;

    @SerializedName("objType")
    int objType;

    @SerializedName("objId")
    int objId;

    @SerializedName("viewCode")
    String viewCode = "";

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public int getObjType() {
        return objType;
    }

    public void setObjType(int objType) {
        this.objType = objType;
    }

    public int getObjId() {
        return objId;
    }

    public void setObjId(int objId) {
        this.objId = objId;
    }

    public String getViewCode() {
        return viewCode;
    }

    public void setViewCode(String viewCode) {
        this.viewCode = viewCode;
    }
}
