/*
 * Gson type token capturing List<CityItemRespEntity>, so a JSON array of cities parses into a
 * typed list despite generic erasure.
 */
package com.bradavia.android.weixin.ui.frg;

import com.google.gson.reflect.TypeToken;
import com.bradavia.android.weixin.entity.resp.CityItemRespEntity;

import java.util.List;

class CityListTypeToken extends TypeToken<List<CityItemRespEntity>> {

    final MainFragment fragment;

    CityListTypeToken(MainFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
