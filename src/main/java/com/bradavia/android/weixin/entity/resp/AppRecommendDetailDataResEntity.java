/*
 * Gson-mapped, read-only details of a recommended app: package name, download URL, description,
 * name, icon and size. Size is a string as received, and every field defaults to empty.
 */
package com.bradavia.android.weixin.entity.resp;

import com.google.gson.annotations.SerializedName;

/**
 * 推荐应用详情
 */
public class AppRecommendDetailDataResEntity {

    @SerializedName("pkgname")
    String pkgname = "";

    @SerializedName("downurl")
    String downurl = "";

    @SerializedName("description")
    String description = "";

    @SerializedName("name")
    String name = "";

    @SerializedName("icon")
    String icon = "";

    @SerializedName("size")
    String size = "";

    public String getPkgname() {
        return pkgname;
    }

    public String getDownurl() {
        return downurl;
    }

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getSize() {
        return size;
    }
}
