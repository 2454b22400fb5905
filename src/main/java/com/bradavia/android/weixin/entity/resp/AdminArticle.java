/*
 * Gson-mapped article record for the admin views. It holds the article id, title, recommend and
 * publish dates as raw strings, integer recommend and release flags and a category id, each with a
 * getter and setter. Strings default to empty and integers to 0 when absent from the JSON.
 */
package com.bradavia.android.weixin.entity.resp;

import com.google.gson.annotations.SerializedName;

/**
 * 管理：文章属性
 */
public class AdminArticle {

    @SerializedName("articleid")
    int articleid;

    @SerializedName("title")
    String title = "";

    @SerializedName("recommenddate")
    String recommenddate = "";

    @SerializedName("publishdate")
    String publishdate = "";

    @SerializedName("recommend")
    int recommend;

    @SerializedName("release")
    int release;

    @SerializedName("categoryid")
    int categoryid;

    public int getArticleid() {
        return articleid;
    }

    public void setArticleid(int articleid) {
        this.articleid = articleid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRecommenddate() {
        return recommenddate;
    }

    public void setRecommenddate(String recommenddate) {
        this.recommenddate = recommenddate;
    }

    public String getPublishdate() {
        return publishdate;
    }

    public void setPublishdate(String publishdate) {
        this.publishdate = publishdate;
    }

    public int getRecommend() {
        return recommend;
    }

    public void setRecommend(int recommend) {
        this.recommend = recommend;
    }

    public int getRelease() {
        return release;
    }

    public void setRelease(int release) {
        this.release = release;
    }

    public int getCategoryid() {
        return categoryid;
    }

    public void setCategoryid(int categoryid) {
        this.categoryid = categoryid;
    }
}
