/*
 * When the main screen starts and the user is logged in, this asks for the count of new articles
 * from subscribed accounts since the stored RSS_TIME_STAMP. The reply goes into
 * ArticleChangeCache. When the user is not logged in, nothing is sent.
 */
package com.bradavia.android.weixin.dialog;

import android.app.Activity;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.cache.ArticleChangeCache;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.entity.resp.RssArticleChangeEntity;
import com.bradavia.android.weixin.request.RequestBuilder;
import com.bradavia.android.weixin.request.UserSession;
import com.bradavia.android.weixin.request.api.RssArticleChangeRequest;
import com.tandy.android.fw2.utils.PreferenceUtils;

/**
 * 首页启动时的任务：已登录时查询订阅微号的新文章数，存入 ArticleChangeCache（发现角标、推荐页提示）
 */
public final class MainLaunchHelper {

    private MainLaunchHelper() {
    }

    public static void execute(Activity activity) {
        if (!UserSession.isLoggedIn()) {
            return;
        }
        new RequestBuilder().setRequest(new RssArticleChangeRequest(PreferenceUtils.getInstance().getString("RSS_TIME_STAMP", "")))
                .setType(RssArticleChangeEntity.class).setListener(new RequestBuilder.ResponseListener() {
            @Override
            public void onResponse(int requestCode, String rawBody, RespondEntity entity, Object data, VolleyError error, Object... args) {
                // The instanceof test also rejects null data, as on an error, so failed requests
                // leave the cache as it was.
                if (data instanceof RssArticleChangeEntity) {
                    ArticleChangeCache.getInstance().setEntity((RssArticleChangeEntity) data);
                }
            }
        }).execute();
    }
}
