/*
 * Type token for Gson to parse a List<BannerItemResEntity> for the recommended-article banner,
 * keeping the element type that List.class alone would lose.
 */
package com.bradavia.android.weixin.ui.frg;

import com.bradavia.android.weixin.entity.resp.BannerItemResEntity;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson解析类型token
 *
 */
class RecommendBannerListTypeToken extends TypeToken<List<BannerItemResEntity>> {
    final RecommendArticleListFragment fragment;

    RecommendBannerListTypeToken(RecommendArticleListFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
