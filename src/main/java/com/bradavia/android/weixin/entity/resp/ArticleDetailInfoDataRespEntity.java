/*
 * Holds the per-article counters that Gson decodes from the data object of the statistics reply,
 * filling each field from the key named in its annotation. Callers read the fields through
 * getters, while the nested Builder writes them directly for objects made in code.
 */
package com.bradavia.android.weixin.entity.resp;

import com.google.gson.annotations.SerializedName;

/**
 * 文章统计信息
 */
public class ArticleDetailInfoDataRespEntity {

    @SerializedName("id")
    int id;

    @SerializedName("title")
    String title;

    @SerializedName("commentcount")
    int commentcount;

    @SerializedName("hitcount")
    int hitcount;

    @SerializedName("supportcount")
    int supportcount;

    @SerializedName("iscomment")
    int iscomment;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getCommentcount() {
        return commentcount;
    }

    public int getHitcount() {
        return hitcount;
    }

    public int getSupportcount() {
        return supportcount;
    }

    public int getIscomment() {
        return iscomment;
    }

    /**
     * Wraps one instance created up front. Every setter changes it and returns the builder for
     * chaining, and the getter hands out that same instance, so setter calls made after it still
     * change an object already returned. Title has no setter and stays null.
     */
    public static class Builder {

        private ArticleDetailInfoDataRespEntity entity = new ArticleDetailInfoDataRespEntity();

        public Builder setId(int id) {
            entity.id = id;
            return this;
        }

        public Builder setCommentcount(int commentcount) {
            entity.commentcount = commentcount;
            return this;
        }

        public Builder setHitcount(int hitcount) {
            entity.hitcount = hitcount;
            return this;
        }

        public Builder setSupportcount(int supportcount) {
            entity.supportcount = supportcount;
            return this;
        }

        public Builder setIscomment(int iscomment) {
            entity.iscomment = iscomment;
            return this;
        }

        public ArticleDetailInfoDataRespEntity getArticleDetailInfoDataRespEntity() {
            return entity;
        }
    }
}
