/*
 * Gson target for one topic entry with its id, title and small picture address. The strings
 * default to empty when their keys are missing, and id defaults to 0.
 */
package com.bradavia.android.weixin.entity.resp;

import com.google.gson.annotations.SerializedName;

/**
 * 专题
 */
public class ArticleSpecialItemRespEntity {

    @SerializedName("id")
    int id;

    @SerializedName("title")
    String title = "";

    @SerializedName("smallpic")
    String smallpic = "";

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSmallpic() {
        return smallpic;
    }
}
