/*
 * Turns an AdminPush into the flat parameter map for the admin push call under qt code 1405,
 * copying six of its fields by key.
 */
package com.bradavia.android.weixin.request.api;

import com.bradavia.android.weixin.entity.resp.AdminPush;

import java.util.HashMap;
import java.util.Map;

/**
 * 推送文章（管理，rightnow "1" 立即，"2" 定时）
 */
public class PushArticleRequest extends BaseQTRequest {

    /**
     * Read only when getRequestParams runs, so later changes to the same AdminPush object show up
     * in the map. A null push makes that call throw a NullPointerException.
     */
    private AdminPush push;

    public PushArticleRequest(AdminPush push) {
        this.push = push;
    }

    @Override
    public int getRequestQT() {
        return 1405;
    }

    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("qt", String.valueOf(getRequestQT()));
        params.put("pushmessageid", String.valueOf(push.getPushmessageid()));
        params.put("articleid", String.valueOf(push.getArticleid()));
        params.put("title", String.valueOf(push.getTitle()));
        params.put("description", String.valueOf(push.getDescription()));
        params.put("pushdatetime", String.valueOf(push.getPushdatetime()));
        params.put("rightnow", String.valueOf(push.getRightnow()));
        return params;
    }
}
