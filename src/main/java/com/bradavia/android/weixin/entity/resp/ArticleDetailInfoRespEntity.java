/*
 * Gson target for the article statistics reply: a success flag and the counters object, with data
 * left null when the JSON has no data key.
 */
package com.bradavia.android.weixin.entity.resp;

import com.google.gson.annotations.SerializedName;

/**
 * 文章统计信息响应
 */
public class ArticleDetailInfoRespEntity {

    @SerializedName("success")
    boolean success;

    @SerializedName("data")
    ArticleDetailInfoDataRespEntity data;

    public boolean getSuccess() {
        return success;
    }

    public ArticleDetailInfoDataRespEntity getData() {
        return data;
    }
}
