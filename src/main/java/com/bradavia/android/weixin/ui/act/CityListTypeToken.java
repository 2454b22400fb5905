/*
 * Gson type token for List<CityItemRespEntity>, letting a JSON array parse into that generic list;
 * the activity reference is only stored.
 */
package com.bradavia.android.weixin.ui.act;

import com.bradavia.android.weixin.entity.resp.CityItemRespEntity;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class CityListTypeToken extends TypeToken<List<CityItemRespEntity>> {
    CityListTypeToken(LoadingActivity activity) {
        this.activity = activity;
    }

    final LoadingActivity activity;
}
