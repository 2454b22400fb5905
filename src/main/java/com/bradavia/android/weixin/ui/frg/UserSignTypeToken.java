/*
 * Gson type token capturing UserSignEntity, letting a sign-in response be parsed directly into
 * that entity type.
 */
package com.bradavia.android.weixin.ui.frg;

import com.google.gson.reflect.TypeToken;
import com.bradavia.android.weixin.entity.resp.UserSignEntity;

class UserSignTypeToken extends TypeToken<UserSignEntity> {
    final IntegralTaskCenterFragment fragment;

    UserSignTypeToken(IntegralTaskCenterFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
