/*
 * Captures List<ArticleItemContaierRespEntity> as a Gson Type through a TypeToken subclass, since
 * List.class alone would lose the element type; it keeps its fragment.
 */
package com.bradavia.android.weixin.ui.frg;

import com.bradavia.android.weixin.entity.resp.ArticleItemContaierRespEntity;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson解析类型token：订阅文章列表
 */
class RssArticleTypeToken extends TypeToken<List<ArticleItemContaierRespEntity>> {
    final MyRssArticleListFragment fragment;

    RssArticleTypeToken(MyRssArticleListFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
