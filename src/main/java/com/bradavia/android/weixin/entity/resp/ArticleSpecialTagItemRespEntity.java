/*
 * Gson target holding one topic tag name, which is empty when the key is absent.
 */
package com.bradavia.android.weixin.entity.resp;

import com.google.gson.annotations.SerializedName;

/**
 * 专题标签
 */
public class ArticleSpecialTagItemRespEntity {

    @SerializedName("tagname")
    String tagname = "";

    public String getTagname() {
        return tagname;
    }
}
