/*
 * Gson type token for a List of BannerItemResEntity; subclassing TypeToken keeps the element type
 * for runtime parsing.
 */
package com.bradavia.android.weixin.ui.frg;

import com.bradavia.android.weixin.entity.resp.BannerItemResEntity;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 构造 Type Token 用于 Json 转换
 */
class FindBannerListTypeToken extends TypeToken<List<BannerItemResEntity>> {
    final FindFragment fragment;

    FindBannerListTypeToken(FindFragment fragment) {
        this.fragment = fragment;
    }
}
