/*
 * Gson-bound points shop item with image, name and exchange link; every field starts as an empty
 * string, so absent JSON keys never leave the getters returning null.
 */
package com.bradavia.android.weixin.entity.resp;

import com.google.gson.annotations.SerializedName;

/**
 * 积分商品
 */
public class IntegralGoodsItemRespEntity {

    @SerializedName("imageurl")
    String imageurl = "";

    @SerializedName("name")
    String name = "";

    @SerializedName("exchangeurl")
    String exchangeurl = "";

    public String getImageurl() {
        return imageurl;
    }

    public String getName() {
        return name;
    }

    public String getExchangeurl() {
        return exchangeurl;
    }
}
