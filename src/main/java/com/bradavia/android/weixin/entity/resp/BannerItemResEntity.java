/*
 * Describes one carousel slide decoded by Gson: id, title, description, picture, an operate code
 * with its content, an action address and a remark. Every string starts empty, so absent keys read
 * as "". Here id is a string, unlike the int ids in the article types.
 */
package com.bradavia.android.weixin.entity.resp;

import com.google.gson.annotations.SerializedName;

/**
 * 轮播图
 */
public class BannerItemResEntity {

    @SerializedName("id")
    String id = "";

    @SerializedName("title")
    String title = "";

    @SerializedName("description")
    String description = "";

    @SerializedName("pic")
    String pic = "";

    /**
     * operate is a plain int code, and nothing in this class interprets its values.
     */
    @SerializedName("operate")
    int operate;

    @SerializedName("operatecontent")
    String operatecontent = "";

    @SerializedName("jnactionurl")
    String jnactionurl = "";

    @SerializedName("remark")
    String remark = "";

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getPic() {
        return pic;
    }

    public int getOperate() {
        return operate;
    }

    public String getOperatecontent() {
        return operatecontent;
    }

    public String getJnactionurl() {
        return jnactionurl;
    }

    public String getRemark() {
        return remark;
    }
}
