/*
 * Provides Gson with ArrayList<IntegralTaskItemResEntity> as a concrete Type through a TypeToken
 * subclass, and keeps the IntegralTaskCenterFragment that creates it.
 */
package com.bradavia.android.weixin.ui.frg;

import com.google.gson.reflect.TypeToken;
import com.bradavia.android.weixin.entity.resp.IntegralTaskItemResEntity;

import java.util.ArrayList;

/**
 * Gson type token for the task list (1214).
 */
class SignStatusTypeToken extends TypeToken<ArrayList<IntegralTaskItemResEntity>> {
    final IntegralTaskCenterFragment fragment;

    SignStatusTypeToken(IntegralTaskCenterFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
