/*
 * Records favorites in the local database through AppDatabase and reports each one to the server
 * with a FavoriteRequest. The request's second argument is 1 for articles, 3 for topics from
 * saveTopic, and the caller's type in saveForTopic. The isSaved and isTopicSaved checks read only
 * the local tables and never ask the server. All instance methods are synchronized on the single
 * lazily created instance. A DbException is printed and swallowed, so callers get no failure
 * signal.
 */
package com.bradavia.android.weixin.cache;

import com.bradavia.android.weixin.request.RequestBuilder;
import com.bradavia.android.weixin.request.api.FavoriteRequest;
import com.bradavia.android.weixin.entity.resp.ArticleItemRespEntity;
import com.bradavia.android.weixin.entity.resp.TopicInfoRespEntity;
import com.jianeng.android.db.AppDatabase;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.tandy.android.fw2.utils.CheckUtils;

public class ArticleCache {

    // ==================== Fields ==================== //

    private static ArticleCache instance;

    // ==================== Constructor ==================== //

    /**
     * 禁用无参构造器实例化
     */
    private ArticleCache() {}

    // ==================== Methods ==================== //
    public static ArticleCache getInstance() {

        // Creates the instance on the first call; every later call returns that same object.
        if (CheckUtils.isNull(instance)) {
            instance = new ArticleCache();
        }

        return instance;
    }

    public synchronized void save(ArticleItemRespEntity itemRespEntity) {

        try {
            AppDatabase.getInstance()
                    .getDb()
                    .saveOrUpdate(itemRespEntity);

            // Sent only after saveOrUpdate returns, since a DbException from the save jumps past
            // this line to the catch.
            new RequestBuilder().setRequest(new FavoriteRequest(itemRespEntity.getId(), 1)).execute();

        }
        catch (DbException e) {
            e.printStackTrace();
        }
    }

    public synchronized void saveForTopic(ArticleItemRespEntity itemRespEntity, final int topicid, int type) {

        // A topic id of 0 returns at once, so no row is written and no request is sent.
        if (topicid == 0) {
            return;
        }

        try {

            // Only the id is set, so the stored topic row carries the default values for every
            // other field.
            TopicInfoRespEntity topicInfoRespEntity = new TopicInfoRespEntity();
            topicInfoRespEntity.setId(topicid);

            AppDatabase.getInstance()
                    .getDb()
                    .saveOrUpdate(topicInfoRespEntity);

            new RequestBuilder().setRequest(new FavoriteRequest(
                    topicid,
                    type)).execute();

        }
        catch (DbException e) {
            e.printStackTrace();
        }

    }

    public synchronized boolean isSaved(ArticleItemRespEntity itemRespEntity) {

        // Id 0 returns false without touching the database.
        if (itemRespEntity.getId() == 0) {
            return false;
        }

        try {
            ArticleItemRespEntity dbItemRespEntity = AppDatabase.getInstance()
                    .getDb()
                    .findFirst(Selector.from(ArticleItemRespEntity.class)
                            .where("id", "=", itemRespEntity.getId()));

            if (CheckUtils.isNotNull(dbItemRespEntity)) {
                return true;
            }

            // An article also counts as saved when its topic is stored: for an article with id 5
            // that has no row and topicid 12, a topic row whose topicid column is 12 still gives
            // true.
            TopicInfoRespEntity dbTopicInfoRespEntity = AppDatabase.getInstance()
                    .getDb()
                    .findFirst(Selector.from(TopicInfoRespEntity.class)
                            .where("topicid", "=", itemRespEntity.getTopicid()));

            if(CheckUtils.isNotNull(dbTopicInfoRespEntity)) {
                return true;
            }
        }
        catch (DbException e) {
            e.printStackTrace();
        }

        // Reached when neither lookup matches or a DbException was caught.
        return false;
    }

    public synchronized void saveTopic(TopicInfoRespEntity itemRespEntity) {

        try {
            AppDatabase.getInstance()
                    .getDb()
                    .saveOrUpdate(itemRespEntity);

            new RequestBuilder().setRequest(new FavoriteRequest(itemRespEntity.getId(), 3)).execute();

        }
        catch (DbException e) {
            e.printStackTrace();
        }
    }

    public synchronized boolean isTopicSaved(TopicInfoRespEntity itemRespEntity) {

        if (itemRespEntity.getId() == 0) {
            return false;
        }

        try {
            // Matches the topicid column against the entity's getId(), the same column isSaved
            // reads with the article's topic id.
            TopicInfoRespEntity dbItemRespEntity = AppDatabase.getInstance()
                    .getDb()
                    .findFirst(Selector.from(TopicInfoRespEntity.class)
                            .where("topicid", "=", itemRespEntity.getId()));

            if (CheckUtils.isNotNull(dbItemRespEntity)) {
                return true;
            }
        }
        catch (DbException e) {
            e.printStackTrace();
        }

        return false;
    }
}
