/*
 * Subclassing TypeToken captures MicrnoResEntity as the generic supertype, so getType() can hand
 * that exact type to a Gson parser.
 */
package com.bradavia.android.weixin.ui.frg;

import com.bradavia.android.weixin.entity.resp.MicrnoResEntity;
import com.google.gson.reflect.TypeToken;

/**
 * Gson解析类型token：微号列表（缓存与网络返回同一格式）
 */
class MicroNoResponseType extends TypeToken<MicrnoResEntity> {
    final FindMicroNoListFragment fragment;

    MicroNoResponseType(FindMicroNoListFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
