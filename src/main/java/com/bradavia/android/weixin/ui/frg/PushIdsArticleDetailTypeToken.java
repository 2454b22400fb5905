/*
 * Gson type token for ArticleDetailInfoRespEntity, created per pushed-article list fragment so
 * Gson can read the generic superclass when parsing detail responses.
 */
package com.bradavia.android.weixin.ui.frg;

import com.bradavia.android.weixin.entity.resp.ArticleDetailInfoRespEntity;
import com.google.gson.reflect.TypeToken;

/**
 * Gson解析类型token
 *
 */
class PushIdsArticleDetailTypeToken extends TypeToken<ArticleDetailInfoRespEntity> {
    final PushIdsArticleListFragment fragment;

    PushIdsArticleDetailTypeToken(PushIdsArticleListFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
