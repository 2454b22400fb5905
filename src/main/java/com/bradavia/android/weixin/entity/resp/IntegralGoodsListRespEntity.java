/*
 * Wraps a goods list response: a success flag plus items parsed into IntegralGoodsItemRespEntity.
 * data has no default and stays null when the key is absent, so check it before iterating.
 */
package com.bradavia.android.weixin.entity.resp;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 积分商品列表响应
 */
public class IntegralGoodsListRespEntity {

    @SerializedName("success")
    boolean success;

    @SerializedName("data")
    List<IntegralGoodsItemRespEntity> data;

    public boolean getSuccess() {
        return success;
    }

    public List<IntegralGoodsItemRespEntity> getData() {
        return data;
    }
}
