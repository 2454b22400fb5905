/*
 * Gson type token for a List of ArticleItemContaierRespEntity; subclassing TypeToken keeps the
 * element type for runtime parsing.
 */
package com.bradavia.android.weixin.ui.frg;

import com.bradavia.android.weixin.entity.resp.ArticleItemContaierRespEntity;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 构造 Type Token 用于 Json 转换
 */
class FindHotArticleListTypeToken extends
        TypeToken<List<ArticleItemContaierRespEntity>> {
    final FindHotArticleListFragment fragment;

    FindHotArticleListTypeToken(FindHotArticleListFragment fragment) {
        this.fragment = fragment;
    }
}
