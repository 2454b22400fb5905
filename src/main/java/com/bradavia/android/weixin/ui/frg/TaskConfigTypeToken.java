/*
 * Provides Gson with ArrayList<IntegralGoodsItemRespEntity> as a concrete Type through a TypeToken
 * subclass, and keeps the IntegralTaskCenterFragment that creates it.
 */
package com.bradavia.android.weixin.ui.frg;

import com.google.gson.reflect.TypeToken;
import com.bradavia.android.weixin.entity.resp.IntegralGoodsItemRespEntity;

import java.util.ArrayList;

/**
 * Gson type token for the exchange goods list (1220).
 */
class TaskConfigTypeToken extends TypeToken<ArrayList<IntegralGoodsItemRespEntity>> {
    final IntegralTaskCenterFragment fragment;

    TaskConfigTypeToken(IntegralTaskCenterFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
