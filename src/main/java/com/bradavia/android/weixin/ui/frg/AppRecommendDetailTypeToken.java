/*
 * Gson type token for AppRecommendDetailDataResEntity; subclassing TypeToken lets Gson read the
 * target type from the generic superclass at runtime.
 */
package com.bradavia.android.weixin.ui.frg;

import com.bradavia.android.weixin.entity.resp.AppRecommendDetailDataResEntity;
import com.google.gson.reflect.TypeToken;

/**
 * Gson解析类型token
 *
 */
class AppRecommendDetailTypeToken extends TypeToken<AppRecommendDetailDataResEntity> {
    final AppRecommendDetailFragment fragment;

    AppRecommendDetailTypeToken(AppRecommendDetailFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
