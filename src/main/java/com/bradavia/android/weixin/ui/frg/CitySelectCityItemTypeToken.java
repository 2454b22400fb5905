/*
 * Gson type token for parsing JSON into CityItemRespEntity; subclassing TypeToken captures the
 * type argument.
 */
package com.bradavia.android.weixin.ui.frg;

import com.bradavia.android.weixin.entity.resp.CityItemRespEntity;
import com.google.gson.reflect.TypeToken;

/**
 * 构造 Type Token 用于 Json 转换
 */
class CitySelectCityItemTypeToken extends TypeToken<CityItemRespEntity> {
    final CitySelectFragment fragment;

    CitySelectCityItemTypeToken(CitySelectFragment fragment) {
        this.fragment = fragment;
    }
}
