/*
 * Records subscription changes made during this run, keyed by wxuserid, with 1 for subscribed and
 * 0 for not subscribed. isSubscribed lets a recorded state override the hasscribe value from the
 * server, and setSubscribed records a state and posts ACTION_MY_RSS_CHANGED.
 */
package com.bradavia.android.weixin.cache;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.tandy.android.fw2.utils.CheckUtils;
import com.tandy.android.fw2.utils.app.TandyApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * 本地的微号订阅状态：本次运行中订阅/取消过的微号以本地为准，其余以服务端的 hasscribe 为准
 */
public class MicrnoRssCache {

    private static MicrnoRssCache instance;

    private final Map<Integer, Integer> states = new HashMap<Integer, Integer>();

    private MicrnoRssCache() {}

    public static MicrnoRssCache getInstance() {
        if (CheckUtils.isNull(instance)) {
            instance = new MicrnoRssCache();
        }
        return instance;
    }

    public boolean isSubscribed(int wxuserid, int hasscribe) {
        Integer state = states.get(wxuserid);
        // For example, if the server says 0 but setSubscribed(id, 1) was called, the stored 1 wins
        // and the result is true. Any value other than 1 counts as not subscribed.
        return (CheckUtils.isNull(state) ? hasscribe : state) == 1;
    }

    /**
     * 记下订阅状态（1 订阅，0 取消），并发送本地广播 ACTION_MY_RSS_CHANGED
     */
    public void setSubscribed(int wxuserid, int hasscribe) {
        states.put(wxuserid, hasscribe);
        // sendBroadcast is asynchronous, unlike the sync send in ArticleChangeCache, so receivers
        // run later on the main thread.
        LocalBroadcastManager.getInstance(TandyApplication.getContext())
                .sendBroadcast(new Intent("ACTION_MY_RSS_CHANGED"));
    }

    public void clear() {
        // Drops all local states, so every account falls back to its server value; no broadcast is
        // sent.
        states.clear();
    }
}
