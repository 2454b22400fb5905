/*
 * Gson target holding the iscollected int for an article, which reads 0 when the key is absent.
 */
package com.bradavia.android.weixin.entity.resp;

import com.google.gson.annotations.SerializedName;

/**
 * 文章收藏状态
 */
public class DataAdapterRespEntity {

    @SerializedName("iscollected")
    int iscollected;

    public int getIscollected() {
        return iscollected;
    }
}
