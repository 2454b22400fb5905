/*
 * Subclasses TypeToken so getType() yields ArrayList<IntegralDetailItemResEntity>, letting the
 * reply parse into a concrete list. The owning fragment is stored alongside.
 */
package com.bradavia.android.weixin.ui.frg;

import com.google.gson.reflect.TypeToken;
import com.bradavia.android.weixin.entity.resp.IntegralDetailItemResEntity;

import java.util.ArrayList;

/**
 * Gson type token for the score log (1213).
 */
class IntegralDetailTypeToken extends TypeToken<ArrayList<IntegralDetailItemResEntity>> {
    final IntegralDetailFragment fragment;

    IntegralDetailTypeToken(IntegralDetailFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
