/*
 * Gson-bound media account profile of four strings (name, description, memo and logo URL), each
 * defaulting to an empty string so the getters return "" for absent keys.
 */
package com.bradavia.android.weixin.entity.resp;

import com.google.gson.annotations.SerializedName;

/**
 * 媒体号
 */
public class MediaDomain {

    @SerializedName("name")
    String name = "";

    @SerializedName("description")
    String description = "";

    @SerializedName("memo")
    String memo = "";

    @SerializedName("logourl")
    String logourl = "";

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getMemo() {
        return memo;
    }

    public String getLogourl() {
        return logourl;
    }
}
