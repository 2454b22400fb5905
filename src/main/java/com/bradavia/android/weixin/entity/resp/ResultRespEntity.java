/*
 * Generic Gson-bound operation result made of a success flag, an integer code and description
 * text; a missing description reads as "" and missing numbers as false and 0.
 */
package com.bradavia.android.weixin.entity.resp;

import com.google.gson.annotations.SerializedName;

/**
 * 操作结果
 */
public class ResultRespEntity {

    @SerializedName("success")
    boolean success;

    @SerializedName("code")
    int code;

    @SerializedName("description")
    String description = "";

    public boolean getSuccess() {
        return success;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
