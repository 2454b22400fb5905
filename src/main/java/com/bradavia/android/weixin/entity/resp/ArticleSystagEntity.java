/*
 * Gson target for a system tag. The boxed id stays null when the key is absent, and name defaults
 * to empty.
 */
package com.bradavia.android.weixin.entity.resp;

import com.google.gson.annotations.SerializedName;

/**
 * 系统标签
 */
public class ArticleSystagEntity {

    @SerializedName("id")
    Integer id;

    @SerializedName("name")
    String name = "";

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
