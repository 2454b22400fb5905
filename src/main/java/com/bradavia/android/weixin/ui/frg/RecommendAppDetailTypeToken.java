/*
 * Type token letting Gson parse AppRecommendDetailDataResEntity for the recommended-article list,
 * the same target type as the app detail fragment's token.
 */
package com.bradavia.android.weixin.ui.frg;

import com.bradavia.android.weixin.entity.resp.AppRecommendDetailDataResEntity;
import com.google.gson.reflect.TypeToken;

/**
 * Gson解析类型token
 *
 */
class RecommendAppDetailTypeToken extends TypeToken<AppRecommendDetailDataResEntity> {
    final RecommendArticleListFragment fragment;

    RecommendAppDetailTypeToken(RecommendArticleListFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
