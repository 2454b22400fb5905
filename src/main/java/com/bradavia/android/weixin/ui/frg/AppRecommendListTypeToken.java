package com.bradavia.android.weixin.ui.frg;

import com.bradavia.android.weixin.entity.resp.AppRecommendItemResEntity;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson解析类型token：推荐应用列表
 */
class AppRecommendListTypeToken extends TypeToken<List<AppRecommendItemResEntity>> {
    final AppRecommendFragment fragment;

    AppRecommendListTypeToken(AppRecommendFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
