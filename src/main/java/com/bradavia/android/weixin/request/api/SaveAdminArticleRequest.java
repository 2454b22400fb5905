/*
 * Flattens an AdminArticle into the admin save call under qt code 1403. It sends the id, title,
 * dates, recommend and release flags and category.
 */
package com.bradavia.android.weixin.request.api;

import com.bradavia.android.weixin.entity.resp.AdminArticle;

import java.util.HashMap;
import java.util.Map;

/**
 * 保存文章（管理）
 */
public class SaveAdminArticleRequest extends BaseQTRequest {

    /**
     * Read only in getRequestParams, so the map reflects the object at that moment. A null article
     * causes a NullPointerException there.
     */
    private AdminArticle article;

    public SaveAdminArticleRequest(AdminArticle article) {
        this.article = article;
    }

    @Override
    public int getRequestQT() {
        return 1403;
    }

    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("qt", String.valueOf(getRequestQT()));
        // Every field passes through String.valueOf, so the server receives each getter's text
        // form.
        params.put("articleid", String.valueOf(article.getArticleid()));
        params.put("title", String.valueOf(article.getTitle()));
        params.put("recommenddate", String.valueOf(article.getRecommenddate()));
        params.put("publishdate", String.valueOf(article.getPublishdate()));
        params.put("recommend", String.valueOf(article.getRecommend()));
        params.put("release", String.valueOf(article.getRelease()));
        params.put("categoryid", String.valueOf(article.getCategoryid()));
        return params;
    }
}
