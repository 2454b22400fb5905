/*
 * Gson target for the article detail reply, pairing a success flag with the detail payload and a
 * score object. All three come straight from their JSON keys and are exposed only through getters.
 */
package com.bradavia.android.weixin.entity.resp;

import com.google.gson.annotations.SerializedName;

/**
 * 文章详情响应
 */
public class ArticleDetailRespEntity {

    @SerializedName("success")
    boolean success;

    @SerializedName("data")
    ArticleDetailDataRespEntity data;

    @SerializedName("score")
    IntegralScoreEntity score;

    public boolean getSuccess() {
        return success;
    }

    public ArticleDetailDataRespEntity getData() {
        return data;
    }

    public IntegralScoreEntity getScore() {
        return score;
    }

    /**
     * Sets only success and data, so score stays null on entities built here.
     */
    public static class Builder {

        private ArticleDetailRespEntity entity = new ArticleDetailRespEntity();

        public Builder setSuccess(boolean success) {
            entity.success = success;
            return this;
        }

        public Builder setData(ArticleDetailDataRespEntity data) {
            entity.data = data;
            return this;
        }

        public ArticleDetailRespEntity getArticleDetailRespEntity() {
            return entity;
        }
    }
}
