/*
 * Sign-in record holding a user id, a date string and a sign days count, with setters on every
 * field so it can be filled locally as well as by Gson; date defaults to "".
 */
package com.bradavia.android.weixin.entity.resp;

import com.google.gson.annotations.SerializedName;

/**
 * 签到记录（本地表）
 */
public class UserSignDbEntity {

    @SerializedName("uid")
    int uid;

    @SerializedName("date")
    String date = "";

    @SerializedName("signdays")
    int signdays;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getSigndays() {
        return signdays;
    }

    public void setSigndays(int signdays) {
        this.signdays = signdays;
    }
}
