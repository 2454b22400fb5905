/*
 * Gson target for an article mark. The id is a boxed Integer, so it stays null when the JSON lacks
 * it, while name defaults to empty.
 */
package com.bradavia.android.weixin.entity.resp;

import com.google.gson.annotations.SerializedName;

/**
 * 文章标记
 */
public class ArticleMarkEntity {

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
