/*
 * Gson-bound sign-in result whose score is a boxed Integer, so unlike the two int fields it stays
 * null when absent and must be checked before unboxing.
 */
package com.bradavia.android.weixin.entity.resp;

import com.google.gson.annotations.SerializedName;

/**
 * 签到结果
 */
public class UserSignEntity {

    @SerializedName("score")
    Integer score;

    @SerializedName("currsigndays")
    int currsigndays;

    @SerializedName("nextsignscore")
    int nextsignscore;

    public Integer getScore() {
        return score;
    }

    public int getCurrsigndays() {
        return currsigndays;
    }

    public int getNextsignscore() {
        return nextsignscore;
    }
}
