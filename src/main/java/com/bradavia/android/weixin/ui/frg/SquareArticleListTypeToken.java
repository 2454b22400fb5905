/*
 * Captures List<ArticleItemContaierRespEntity> as a concrete Gson Type for the square list
 * requests, keeping the SquareNewFragment that builds it.
 */
package com.bradavia.android.weixin.ui.frg;

import com.bradavia.android.weixin.entity.resp.ArticleItemContaierRespEntity;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson解析类型token：文章广场列表
 */
class SquareArticleListTypeToken extends TypeToken<List<ArticleItemContaierRespEntity>> {
    final SquareNewFragment fragment;

    SquareArticleListTypeToken(SquareNewFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
