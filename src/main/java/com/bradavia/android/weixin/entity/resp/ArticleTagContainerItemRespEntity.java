/*
 * Groups the entries under one topic tag as Gson decodes them: the tag name plus a list of
 * ArticleItemContaierRespEntity. The list is null when the JSON has no articleinfo key.
 */
package com.bradavia.android.weixin.entity.resp;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 专题标签下的文章
 */
public class ArticleTagContainerItemRespEntity {

    @SerializedName("tagname")
    String tagname = "";

    @SerializedName("articleinfo")
    List<ArticleItemContaierRespEntity> articleinfo;

    public String getTagname() {
        return tagname;
    }

    public List<ArticleItemContaierRespEntity> getArticleinfo() {
        return articleinfo;
    }
}
