/*
 * Fixes IntegralGoodsListRespEntity as the TypeToken argument so getType() gives the full parse
 * type. The owning fragment is stored alongside.
 */
package com.bradavia.android.weixin.ui.frg;

import com.google.gson.reflect.TypeToken;
import com.bradavia.android.weixin.entity.resp.IntegralGoodsListRespEntity;

/**
 * Gson type token for the raw hot goods answer (1220).
 */
class GoodsListTypeToken extends TypeToken<IntegralGoodsListRespEntity> {
    final IntegralMineFragment fragment;

    GoodsListTypeToken(IntegralMineFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
