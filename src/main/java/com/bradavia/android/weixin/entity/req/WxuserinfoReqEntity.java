/*
 * Gson-mapped request for a wx user's subscription flag. Both integers are fixed at construction
 * and exposed only through getters.
 */
package com.bradavia.android.weixin.entity.req;

import com.google.gson.annotations.SerializedName;

/**
 * 微号订阅状态参数
 */
public class WxuserinfoReqEntity {

    @SerializedName("wxuserid")
    int wxuserid;

    @SerializedName("hasscribe")
    int hasscribe;

    public WxuserinfoReqEntity(int wxuserid, int hasscribe) {
        this.wxuserid = wxuserid;
        this.hasscribe = hasscribe;
    }

    public int getWxuserid() {
        return wxuserid;
    }

    public int getHasscribe() {
        return hasscribe;
    }
}
