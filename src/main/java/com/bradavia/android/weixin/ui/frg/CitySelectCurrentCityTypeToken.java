/*
 * Gson type token for parsing JSON into CityCurrentRespEntity; subclassing TypeToken captures the
 * type argument.
 */
package com.bradavia.android.weixin.ui.frg;

import com.bradavia.android.weixin.entity.resp.CityCurrentRespEntity;
import com.google.gson.reflect.TypeToken;

/**
 * 构造 Type Token 用于 Json 转换
 */
class CitySelectCurrentCityTypeToken extends TypeToken<CityCurrentRespEntity> {
    final CitySelectFragment fragment;

    CitySelectCurrentCityTypeToken(CitySelectFragment fragment) {
        this.fragment = fragment;
    }
}
