/*
 * Account list response with a success flag, a total count reported by the server and the current
 * rows as MicrnoItemResEntity; data is null when the key is missing.
 */
package com.bradavia.android.weixin.entity.resp;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 微号列表响应
 */
public class MicrnoResEntity {

    @SerializedName("success")
    boolean success;

    @SerializedName("total")
    int total;

    @SerializedName("data")
    List<MicrnoItemResEntity> data;

    public boolean getSuccess() {
        return success;
    }

    public int getTotal() {
        return total;
    }

    public List<MicrnoItemResEntity> getData() {
        return data;
    }
}
