/*
 * Holds the latest new-article notice for subscribed accounts in one lazily created instance.
 * setEntity and clear both replace the held entity and then post the local broadcast
 * RSS_COUNT_CHANGE, so listeners re-read getEntity after every change.
 */
package com.bradavia.android.weixin.cache;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.bradavia.android.weixin.entity.resp.RssArticleChangeEntity;
import com.tandy.android.fw2.utils.CheckUtils;
import com.tandy.android.fw2.utils.app.TandyApplication;

/**
 * 订阅微号新文章提示；每次改动发送本地广播 RSS_COUNT_CHANGE（发现页角标）
 */
public class ArticleChangeCache {

    private static ArticleChangeCache instance;

    private RssArticleChangeEntity entity;

    private ArticleChangeCache() {}

    public static ArticleChangeCache getInstance() {
        if (CheckUtils.isNull(instance)) {
            instance = new ArticleChangeCache();
        }
        return instance;
    }

    public RssArticleChangeEntity getEntity() {
        return entity;
    }

    public void setEntity(RssArticleChangeEntity entity) {
        this.entity = entity;
        notifyChange();
    }

    public void clear() {
        this.entity = null;
        notifyChange();
    }

    private void notifyChange() {
        // sendBroadcastSync runs the receivers before returning, so they already see the new
        // entity, or null after clear, by the time setEntity or clear returns.
        LocalBroadcastManager.getInstance(TandyApplication.getContext()).sendBroadcastSync(new Intent("RSS_COUNT_CHANGE"));
    }
}
