/*
 * Supplies the MicrnoCategroyResEntity type so Gson can parse category JSON into it. The fragment
 * reference is only stored.
 */
package com.bradavia.android.weixin.ui.frg;

import com.bradavia.android.weixin.entity.resp.MicrnoCategroyResEntity;
import com.google.gson.reflect.TypeToken;

/**
 * Gson解析类型token：微号分类（缓存与网络返回同一格式）
 */
class CategoryResponseType extends TypeToken<MicrnoCategroyResEntity> {
    final FindMicroNoCategroyFragment fragment;

    CategoryResponseType(FindMicroNoCategroyFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
