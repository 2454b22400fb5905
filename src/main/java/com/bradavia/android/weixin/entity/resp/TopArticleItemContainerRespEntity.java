/*
 * Wraps one list row that can hold an article, a joke or account info, with type telling them
 * apart; getItemType simply returns that type. Rows are normally parsed by Gson, while the Builder
 * makes one locally from a type and an article.
 */
package com.bradavia.android.weixin.entity.resp;

import com.bradavia.android.weixin.impl.ArticleListItemImpl;
import com.google.gson.annotations.SerializedName;

/**
 * 列表项容器：文章或段子
 */
public class TopArticleItemContainerRespEntity implements ArticleListItemImpl {

    @SerializedName("type")
    int type;

    @SerializedName("article")
    ArticleItemContaierRespEntity article;

    @SerializedName("joke")
    JokeItemRespEnitty joke;

    @SerializedName("wxuserinfo")
    MicrnoItemResEntity wxuserinfo;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ArticleItemContaierRespEntity getArticle() {
        return article;
    }

    public void setArticle(ArticleItemContaierRespEntity article) {
        this.article = article;
    }

    public JokeItemRespEnitty getJoke() {
        return joke;
    }

    public MicrnoItemResEntity getWxuserinfo() {
        return wxuserinfo;
    }

    @Override
    public int getItemType() {
        return type;
    }

    /**
     * 文章行为文章 id，段子行为段子 id
     */
    @Override
    public int getFilterID() {
        // A joke wins over the article: with joke id 12 and article id 5, the filter id is 12.
        if (joke != null) {
            return joke.getId();
        }
        return getArticleID();
    }

    @Override
    public int getArticleID() {
        // Returns 0 when either the article or its articleinfo is null, so callers get 0 rather
        // than a NullPointerException.
        return article == null || article.getArticleinfo() == null ? 0 : article.getArticleinfo().getId();
    }

    public static class Builder {

        /**
         * The Builder holds a single instance, and each setter and the getter act on that same
         * object, so calling a setter after the getter changes the entity already returned.
         */
        private TopArticleItemContainerRespEntity entity = new TopArticleItemContainerRespEntity();

        public Builder setType(int type) {
            entity.type = type;
            return this;
        }

        public Builder setArticle(ArticleItemContaierRespEntity article) {
            entity.article = article;
            return this;
        }

        public TopArticleItemContainerRespEntity getTopArticleItemContainerRespEntity() {
            return entity;
        }
    }
}
