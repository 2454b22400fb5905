/*
 * Gson type token capturing CityItemRespEntity, so a single city JSON object can be parsed into
 * that entity.
 */
package com.bradavia.android.weixin.ui.frg;

import com.google.gson.reflect.TypeToken;
import com.bradavia.android.weixin.entity.resp.CityItemRespEntity;

class CityItemTypeToken extends TypeToken<CityItemRespEntity> {
    final MainFragment fragment;

    CityItemTypeToken(MainFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
