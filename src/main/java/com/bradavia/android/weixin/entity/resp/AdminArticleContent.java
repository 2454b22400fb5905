/*
 * Gson-mapped pairing of an article id with its body text for the admin views; content defaults to
 * empty.
 */
package com.bradavia.android.weixin.entity.resp;

import com.google.gson.annotations.SerializedName;

/**
 * 管理：文章正文
 */
public class AdminArticleContent {

    @SerializedName("articleid")
    int articleid;

    @SerializedName("content")
    String content = "";

    public int getArticleid() {
        return articleid;
    }

    public void setArticleid(int articleid) {
        this.articleid = articleid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
