/*
 * Gson target for the carousel reply. data holds the list of slides and is null when the key is
 * missing.
 */
package com.bradavia.android.weixin.entity.resp;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 轮播图列表响应
 */
public class BannerResEntity {

    @SerializedName("data")
    List<BannerItemResEntity> data;

    public List<BannerItemResEntity> getData() {
        return data;
    }
}
