/*
 * Gson-bound page of published articles with a numeric code, success flag and total beside the
 * data list; data is null when absent, and its items compare by id.
 */
package com.bradavia.android.weixin.entity.resp;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 我发布的文章列表响应
 */
public class PublishArticleRespEntity {

    @SerializedName("code")
    int code;

    @SerializedName("success")
    boolean success;

    @SerializedName("total")
    int total;

    @SerializedName("data")
    List<PublishArticleItemRespEntity> data;

    public int getCode() {
        return code;
    }

    public boolean getSuccess() {
        return success;
    }

    public int getTotal() {
        return total;
    }

    public List<PublishArticleItemRespEntity> getData() {
        return data;
    }
}
