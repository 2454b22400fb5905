/*
 * Gson-mapped admin data for an article: the lists of available marks and system tags, plus the
 * article's current mark and system tag as strings.
 */
package com.bradavia.android.weixin.entity.resp;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 管理：文章标记与系统标签
 */
public class ArticleAdminEntity {

    @SerializedName("articlemarks")
    List<ArticleMarkEntity> articlemarks;

    @SerializedName("systags")
    List<ArticleSystagEntity> systags;

    /**
     * A single string, unlike the list above; the code here does not parse it.
     */
    @SerializedName("articlemark")
    String articlemark = "";

    @SerializedName("articlesystag")
    String articlesystag = "";

    public List<ArticleMarkEntity> getArticlemarks() {
        return articlemarks;
    }

    public List<ArticleSystagEntity> getSystags() {
        return systags;
    }

    public String getArticlemark() {
        return articlemark;
    }

    public String getArticlesystag() {
        return articlesystag;
    }
}
