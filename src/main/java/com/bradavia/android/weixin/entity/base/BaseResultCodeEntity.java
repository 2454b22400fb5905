/*
 * Gson-mapped failure result carrying only a description string.
 */
package com.bradavia.android.weixin.entity.base;

import com.google.gson.annotations.SerializedName;

/**
 * 失败结果的描述
 */
public class BaseResultCodeEntity {

    @SerializedName("description")
    String description = "";

    public String getDescription() {
        return description;
    }
}
