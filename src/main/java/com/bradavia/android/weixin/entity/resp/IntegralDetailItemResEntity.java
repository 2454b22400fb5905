/*
 * Gson-bound record of one points history entry; memo and createdate default to empty strings, so
 * an absent key yields "" while absent numeric keys stay 0.
 */
package com.bradavia.android.weixin.entity.resp;

import com.google.gson.annotations.SerializedName;

/**
 * 积分明细
 */
public class IntegralDetailItemResEntity {

    @SerializedName("type")
    int type;

    @SerializedName("score")
    int score;

    @SerializedName("memo")
    String memo = "";

    @SerializedName("createdate")
    String createdate = "";

    public int getType() {
        return type;
    }

    public int getScore() {
        return score;
    }

    public String getMemo() {
        return memo;
    }

    public String getCreatedate() {
        return createdate;
    }
}
