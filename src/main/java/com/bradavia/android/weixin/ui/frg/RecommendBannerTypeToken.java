/*
 * Gson type token for the BannerResEntity banner response of the recommended-article list.
 */
package com.bradavia.android.weixin.ui.frg;

import com.bradavia.android.weixin.entity.resp.BannerResEntity;
import com.google.gson.reflect.TypeToken;

/**
 * Gson解析类型token
 *
 */
class RecommendBannerTypeToken extends TypeToken<BannerResEntity> {
    final RecommendArticleListFragment fragment;

    RecommendBannerTypeToken(RecommendArticleListFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
