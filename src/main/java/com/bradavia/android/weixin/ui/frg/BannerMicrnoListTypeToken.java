/*
 * Carries the generic type List<BannerItemResEntity> so the request builder can parse banner JSON
 * into that list. The fragment reference is only stored.
 */
package com.bradavia.android.weixin.ui.frg;

import com.bradavia.android.weixin.entity.resp.BannerItemResEntity;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson解析类型token：微号页广告列表
 */
class BannerMicrnoListTypeToken extends TypeToken<List<BannerItemResEntity>> {
    final BannerMicrnoFragment fragment;

    BannerMicrnoListTypeToken(BannerMicrnoFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
